/*
 * Holds one resource identifier constant for a default dimension.
 */
package unnamed;

public abstract class DimenIds {
    public static final int defaultDimen = 2131099693;
}
