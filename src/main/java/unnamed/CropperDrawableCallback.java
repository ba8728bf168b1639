/*
 * Forwards drawable invalidation to an InstaCropperView so the view redraws when a drawable it
 * hosts changes. Scheduling and unscheduling requests are accepted and ignored, so this callback
 * posts no animation frames.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.dralarix.wismediaeditor.instacropper.InstaCropperView;

public final class CropperDrawableCallback implements Drawable.Callback {
    public final InstaCropperView cropperView;

    public CropperDrawableCallback(final InstaCropperView cropperView) {
        this.cropperView = cropperView;
    }

    @Override
    public final void invalidateDrawable(@NonNull final Drawable who) {
        // Triggers a redraw of the whole view rather than only the drawable's bounds.
        this.cropperView.invalidate();
    }

    @Override
    public final void scheduleDrawable(@NonNull final Drawable who,
                                       @NonNull final Runnable what, final long when) {
    }

    @Override
    public final void unscheduleDrawable(@NonNull final Drawable who,
                                         @NonNull final Runnable what) {
    }
}
