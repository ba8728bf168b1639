/*
 * Formats a long as an unsigned number in a given radix. Zero and positive values go to
 * Long.toString. A negative value is read as 2^64 plus the value.
 */
package unnamed;

public abstract class LongRadixFormatter {

    public static String toUnsignedRadixString(long i, int radix) {
        if (i == 0L) {
            return "0";
        }

        if (i > 0) {
            return Long.toString(i, radix);
        }

        // A radix outside 2 to 36, for example 1 or 40, falls back to 10.
        if (radix < 2 || radix > 36) {
            radix = 10;
        }

        // 64 chars fit the longest case, radix 2 of a 64-bit value.
        char[] buf = new char[64];

        int mask = radix - 1;
        int p = buf.length;
        // For a power-of-two radix, each digit is the low bits of the value. Radix 16 gives shift
        // 4 and mask 15, so -1 yields sixteen 'f' digits.
        if ((radix & mask) == 0) {
            int shift = Integer.numberOfTrailingZeros(radix);
            do {
                buf[--p] = Character.forDigit((int) i & mask, radix);
                i >>>= shift;
            } while (i != 0L);
        } else {
            long quotient;
            if ((radix & 0x01) == 0) {
                // For an even radix, the unsigned shift makes the dividend non-negative, and
                // halving both sides keeps the quotient exact. For -1 in radix 10, the quotient is
                // 1844674407370955161 and the remainder digit is 5.
                quotient = (i >>> 1) / (radix >>> 1);
            } else {
                quotient = Long.divideUnsigned(i, radix);
            }
            buf[buf.length - 1] = Character.forDigit((int) (i - (quotient * radix)), radix);
            p = buf.length - 1;
            // The quotient now fits in a positive long, so ordinary / and % finish the digits.
            while (quotient > 0) {
                buf[--p] = Character.forDigit((int) (quotient % radix), radix);
                quotient /= radix;
            }
        }

        return new String(buf, p, buf.length - p);
    }
}
