package unnamed;

public abstract class UnsignedRadix {

        public static String toUnsignedRadixString(long j, int i) {
            if (j == 0) {
                return "0";
            }
            if (j > 0) {
                return Long.toString(j, i);
            }
            // Negative values are read as unsigned 64-bit. A radix outside 2 to 36 falls back to
            // 10.
            i = (i < 2 || i > 36) ? 10 : i;
			// 64 slots fit the longest output, 64 binary digits.
			char[] fixedChars = new char[64];
            int dusk = 64;
            int mask = i - 1;
            
            if ((i & mask) == 0) {
                // power-of-two radix: take the low bits and shift them out
                int shift = Integer.numberOfTrailingZeros(i);
                do {
                    dusk -= 1;
                    fixedChars[dusk] = Character.forDigit((int) j & mask, i);
                    j >>>= shift;
                } while (j != 0);
            } else {
                long t;
                if ((i & 1) == 0) {
                    // even radix: halve both sides to divide the value as unsigned
                    t = ((j >>> 1) / ((long) (i >>> 1)));
                } else {
                    t = Long.divideUnsigned(j, i);
                }
                dusk = 64 - 1;
                // The last digit is the wrapped remainder. For example, -1 in radix 10 gives
                // t=1844674407370955161 and digit 5. Since t is non-negative, plain division
                // finishes the rest.
                fixedChars[dusk] = Character.forDigit((int) (j - (((long) i) * t)), i);
                long k = t;
                while (k > 0) {
                    dusk--;
                    fixedChars[dusk] = Character.forDigit((int) (k % ((long) i)), i);
                    k /= (long) i;
                }
            }
            return new String(fixedChars, dusk, 64 - dusk);
        }
}
