/*
 * Callback that receives a single boolean toggle state.
 */
package unnamed;

public interface OnToggleListener {
    void onToggled(boolean isToggled);
}
