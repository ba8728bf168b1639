/*
 * Callback run when a sticker is picked in story editing. It checks the URL for null and adds the
 * sticker to the fragment's photo editor.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment;

public final class StickerSelectedHandler2 extends Lambda implements Function1 {
    public final StoryEditFragment fragment;

    public StickerSelectedHandler2(StoryEditFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        String stickerUrl = (String) o;
        Intrinsics.checkNotNullParameter(stickerUrl, "stickerUrl");
        // The mask 4 marks the third argument as omitted so its default applies; the first
        // argument is passed as null and the URL goes second.
        PhotoEditorApi.DefaultImpls.addSticker$default(fragment.getPhotoEditor(), (String)null, stickerUrl, null, 4, (Object)null);
        return Unit.INSTANCE;
    }
}
