/*
 * View binding for a layout whose root is a single ImageView. bind casts the root and wraps it. A
 * null root throws a NullPointerException carrying the parameter name.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;

public final class DualImageBinding implements ViewBinding {
    public final ImageView rootView;
    public final ImageView secondImage;

    public DualImageBinding(ImageView rootView, ImageView secondImage) {
        this.rootView = rootView;
        this.secondImage = secondImage;
    }

    @Override
    public ImageView getRoot() {
        return this.rootView;
    }

    public static DualImageBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            ImageView imageView = (ImageView)rootView;
            // The same ImageView fills both fields, so secondImage and getRoot return one and the
            // same view.
            return new DualImageBinding(imageView, imageView);
        }
    }
}
