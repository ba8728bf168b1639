/*
 * Builds exponent and logarithm tables for a binary finite field of the given size, reducing by
 * the primitive polynomial, and does element arithmetic through them. Addition is XOR, and
 * multiplication adds logarithms modulo size - 1. Preset fields are shared as constants, two of
 * them as aliases of others. Each field also holds its zero and one polynomials and a
 * generatorBase that it only stores.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_256A = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_256B = new GaloisField(301, 256, 1);
    public static final GaloisField FIELD_256C;
    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_64_ALIAS;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial one;
    public final int primitive;
    public final int size;
    public final GaloisPolynomial zero;

    static {
        // Runs after the field initializers above, so FIELD_256B and FIELD_64 are already built
        // when they are aliased.
        GaloisField galoisField = FIELD_256B;
        FIELD_256C = galoisField;
        GaloisField galoisField2 = FIELD_64;
        FIELD_64_ALIAS = galoisField2;
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        // Doubles x and reduces it when it reaches size. For FIELD_16 (primitive 19) the table
        // runs 1, 2, 4, 8, then 16 ^ 19 masked to 3.
        for (int index = 0; index < size; index++) {
            this.expTable[index] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Stops at size - 2 because, for FIELD_16, expTable[15] is 1 again and would overwrite
        // logTable[1] with 15. logTable[0] stays 0, and log rejects 0.
        for (int index = 0; index < size - 1; index++) {
            this.logTable[this.expTable[index]] = index;
        }
        this.zero = new GaloisPolynomial(this, new int[]{0});
        this.one = new GaloisPolynomial(this, new int[]{1});
    }

    public static int addOrSubtract(int a, int b) {
        return a ^ b;
    }

    public GaloisPolynomial buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.zero;
        } else {
            // Places the coefficient at index 0 with degree zeros after it: degree 2 and
            // coefficient 5 give {5, 0, 0}.
            int[] coefficients = new int[(degree + 1)];
            coefficients[0] = coefficient;
            return new GaloisPolynomial(this, coefficients);
        }
    }

    public int exp(int a) {
        // No range check, so an a outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        return this.expTable[a];
    }

    public int getGeneratorBase() {
        return this.generatorBase;
    }

    public GaloisPolynomial getZero() {
        return this.zero;
    }

    public int inverse(int a) {
        if (a != 0) {
            // In GF(16), a = 2 has log 1, so its inverse is expTable[14]. The logs then sum to 15,
            // which is 0 mod 15, giving the product 1.
            return this.expTable[(this.size - this.logTable[a]) - 1];
        }
        throw new ArithmeticException();
    }

    public int log(int a) {
        if (a != 0) {
            return this.logTable[a];
        }
        throw new IllegalArgumentException();
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] expTable = this.expTable;
        int[] logTable = this.logTable;
        // Example in GF(16): 2 × 8 has logs 1 and 3, so the product is expTable[4] = 3.
        return expTable[(logTable[a] + logTable[b]) % (this.size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }
}
