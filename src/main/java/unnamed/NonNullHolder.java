/*
 * Supplier2 that returns one fixed object. of runs the argument through
 * InstanceChecks.checkNotNull first, while NULL_INSTANCE holds null.
 */
package unnamed;

public final class NonNullHolder implements Supplier2 {
    public static final NonNullHolder NULL_INSTANCE = new NonNullHolder(null);
    public final Object instance;

    public NonNullHolder(Object obj) {
        this.instance = obj;
    }

    public static Supplier2 of(Object obj) {
        return new NonNullHolder(InstanceChecks.checkNotNull(obj, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return this.instance;
    }
}
