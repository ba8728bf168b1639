/*
 * A contract for adding and removing listeners for multi-window mode changes.
 */
package unnamed;

public interface MultiWindowListenerHost {
    void addOnMultiWindowModeChangedListener(MultiWindowListener listener);

    void removeOnMultiWindowModeChangedListener(MultiWindowListener listener);
}
