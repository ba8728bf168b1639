package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Read and write access to one Drawable; nothing here rules out null.
 */
public interface DrawableHolder {

    // Getter for the Drawable
    Drawable getDrawable();

    // Setter for the Drawable
    void setDrawable(Drawable drawable);
}
