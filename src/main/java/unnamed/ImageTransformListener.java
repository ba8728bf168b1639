/*
 * Single-method callback that receives an ImageView and two float values.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageTransformListener {
    void onTransform(ImageView imageView, float f, float f2);
}
