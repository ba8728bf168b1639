/*
 * Renders a long as a decimal string by passing radix 10 to LongRadixFormatter.
 */
package unnamed;

public abstract class LongFormat {

    public static String toDecimalString(long value) {
        return LongRadixFormatter.toUnsignedRadixString(value, 10);
    }
}
