package unnamed;

/**
 * Float type utility functions.
 *
 */
public abstract class FloatMath {

    /**
     * Compares magnitudes only, e.g. -3 against 2 gives true. Any NaN gives false.
     */
    public static boolean isAbsGreater(float lhs, float rhs) {
        return Math.abs(lhs) > Math.abs(rhs);
    }
}
