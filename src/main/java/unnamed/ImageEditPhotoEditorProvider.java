/*
 * Zero-argument function object. Each call to invoke builds a new TypefaceLoader from the
 * fragment's context, with a TypefaceCallback tied to the same fragment.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import android.content.Context;

import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment;

public final class ImageEditPhotoEditorProvider extends Lambda implements bZ {
    public final ImageEditFragment fragment;

    public ImageEditPhotoEditorProvider(ImageEditFragment imageEditFragment) {
        super(0);
        this.fragment = imageEditFragment;
    }

    @Override
    public final Object invoke() {
        // requireContext throws IllegalStateException when the fragment is not attached, so invoke
        // only succeeds while it is attached.
        Context context = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        return new TypefaceLoader(context, new TypefaceCallback(this.fragment));
    }
}
