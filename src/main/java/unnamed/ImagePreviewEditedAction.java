/*
 * A no-argument callback that sets isPreviewEdited on the ImageGalleryFragment it was given and
 * returns Unit. super(0) declares an arity of zero.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import com.dralarix.wismediaeditor.image_gallery.ImageGalleryFragment;

public final class ImagePreviewEditedAction extends Lambda implements NoArgFunction {
    public final ImageGalleryFragment fragment;

    public ImagePreviewEditedAction(ImageGalleryFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.isPreviewEdited = true;
        return Unit.INSTANCE;
    }
}
