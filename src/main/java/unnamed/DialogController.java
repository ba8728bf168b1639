/*
 * Minimal contract for showing, hiding and dismissing a dialog-like component.
 */
package unnamed;

public interface DialogController {
    void show();

    void hide();

    void dismiss();
}
