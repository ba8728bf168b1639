package unnamed;

/**
 * Pairs an integer kind with a long value.
 */
public abstract class TimedValue {
    public abstract int getKind();

    public abstract long getValue();

    // every instance is created with kind 3, whatever is passed in
    public static TimedValue create(
            int kind,
            long value
    ) {
        return new TimedValueImpl(3, value);
    }
}
