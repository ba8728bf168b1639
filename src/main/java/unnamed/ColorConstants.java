/*
 * Holds one shared value, built once at class load, returned by a static getter.
 */
package unnamed;

public abstract class ColorConstants {

    public static final mg defaultColor =
            mg.d.a("000000ffff");

    public static final mg getDefaultColor() {
        return defaultColor;
    }
}
