package unnamed;

public abstract class UnsignedRadix {

        public static String toUnsignedRadixString(long value, int radix) {
            if (value == 0) {
                return "0";
            }
            if (value > 0) {
                return Long.toString(value, radix);
            }
            // Negative values are read as unsigned 64-bit. A radix outside 2 to 36 falls back to
            // 10.
            radix = (radix < 2 || radix > 36) ? 10 : radix;
			// 64 slots fit the longest output, 64 binary digits.
			char[] fixedChars = new char[64];
            int charPos = 64;
            int mask = radix - 1;
            
            if ((radix & mask) == 0) {
                // power-of-two radix: take the low bits and shift them out
                int shift = Integer.numberOfTrailingZeros(radix);
                do {
                    charPos -= 1;
                    fixedChars[charPos] = Character.forDigit((int) value & mask, radix);
                    value >>>= shift;
                } while (value != 0);
            } else {
                long quotient;
                if ((radix & 1) == 0) {
                    // even radix: halve both sides to divide the value as unsigned
                    quotient = ((value >>> 1) / ((long) (radix >>> 1)));
                } else {
                    quotient = Long.divideUnsigned(value, radix);
                }
                charPos = 64 - 1;
                // The last digit is the wrapped remainder. For example, -1 in radix 10 gives
                // quotient=1844674407370955161 and digit 5. Since the quotient is non-negative, plain
                // division finishes the rest.
                fixedChars[charPos] = Character.forDigit((int) (value - (((long) radix) * quotient)), radix);
                long k = quotient;
                while (k > 0) {
                    charPos--;
                    fixedChars[charPos] = Character.forDigit((int) (k % ((long) radix)), radix);
                    k /= (long) radix;
                }
            }
            return new String(fixedChars, charPos, 64 - charPos);
        }
}
