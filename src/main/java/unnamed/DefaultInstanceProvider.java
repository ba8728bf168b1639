/*
 * Holds one eagerly created shared instance, which getInstance returns.
 */
package unnamed;

public class DefaultInstanceProvider {
    public static final DefaultInstanceProvider instance = new DefaultInstanceProvider();

    public static DefaultInstanceProvider getInstance() {
        return instance;
    }
}
