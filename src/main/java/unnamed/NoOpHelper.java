/*
 * Holds a static method with an empty body, so calling it does nothing.
 */
package unnamed;

public abstract class NoOpHelper {
    public static void noOp() {
    }
}
