/*
 * Holds a value with a hash taken earlier, and checkNotMutated recomputes the hash to detect
 * in-place changes, throwing IllegalStateException on a mismatch.
 */
package unnamed;

public final class ImmutableValueState extends State {
    public final Object value;
    public final int valueHash;

    public ImmutableValueState(Object obj, int i, int i2) {
        super(i2, null);
        this.value = obj;
        this.valueHash = i;
    }

    /**
     * A null value counts as hash 0, so null with a stored hash of 0 passes; a change that leaves
     * hashCode equal is not detected.
     */
    public final void checkNotMutated() {
        int i;
        Object obj = this.value;
        if (obj != null) {
            i = obj.hashCode();
        } else {
            i = 0;
        }
        if (i != this.valueHash) {
            throw new IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.");
        }
    }

    public final Object getValue() {
        return this.value;
    }
}
