/*
 * Immutable wrapper around a non-null value. Its equality compares the wrapped value against any
 * ValueHolder3, not only another Identifier.
 */
package unnamed;

import java.util.Objects;

public final class Identifier extends ValueHolder3 {
    public final Object value;

    public Identifier(Object value) {
        Objects.requireNonNull(value, "Null value");
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ValueHolder3) {
            return this.value.equals(((ValueHolder3) obj).getValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR with 1000003 mixes the value's hash, so equal values still give equal hashes.
        return this.value.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Identifier{value=" + this.value + "}";
    }
}
