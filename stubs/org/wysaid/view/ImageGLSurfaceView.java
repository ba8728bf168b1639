/*
 * Stand-in for the unserved gpuimage-plus library's filter view (a GL surface in the library): it
 * shows the picture, and a filter config is run through the CGENativeLibrary stand-in, which hands
 * the picture back unchanged.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.wysaid.nativePort.CGENativeLibrary;

public class ImageGLSurfaceView extends ImageView {
    private Bitmap bitmap;

    public ImageGLSurfaceView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setFilterWithConfig(String config) {
        if (bitmap != null) super.setImageBitmap(CGENativeLibrary.filterImage_MultipleEffects(bitmap, config, 1f));
    }
}
