/*
 * Wraps one fixed value that get() returns unchanged. EMPTY holds null, and of() builds a new
 * holder on each call.
 */
package unnamed;

public final class ValueHolder implements ValueSupplier {

    public static final ValueHolder EMPTY = new ValueHolder(null);

    @Override
    public final Object get() {
        return this.value;
    }

    public ValueHolder(Object value) {
        this.value = value;
    }

    public static ValueSupplier of(Object value) {
        return new ValueHolder(value);
    }

    public final Object value;
}
