/*
 * Glide target that hands each loaded Bitmap to the fragment's photo editor through
 * PhotoEditorApi.setBitmap$default. j ignores the drawable it receives.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment;

public final class PhotoEditorImageTarget extends CustomTarget {
    public final ImageEditFragment fragment;

    @Override
    public final void j(Drawable drawable) {
    }

    public PhotoEditorImageTarget(ImageEditFragment imageEditFragment) {
        this.fragment = imageEditFragment;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The cast comes before the null check, so a resource that is not a Bitmap throws
        // ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        // This is a Kotlin default-argument call. 6 is the mask of arguments left at their
        // defaults, and their slots carry null.
        PhotoEditorApi.INSTANCE.setBitmap$default(this.fragment.getPhotoEditor(), bitmap, null, null, 6, null);
    }
}
