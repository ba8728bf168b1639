/*
 * Static helper whose identity method returns its argument unchanged.
 */
package unnamed;

public abstract class ObjectUtils {
    public static Object identity(Object value) {
        return value;
    }
}
