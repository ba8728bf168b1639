/*
 * Handles a chosen sticker URL and flag: when the flag is TRUE the URL is added as a sticker
 * through the fragment's photo editor, otherwise the fragment loads it as a bitmap.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment;

public final class StickerSelectedHandler extends Lambda implements Function2<String, Boolean, Unit> {
    public final StoryEditFragment fragment;
    public StickerSelectedHandler(StoryEditFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
    @Override
    public final Unit invoke(String str, Boolean bool) {
        boolean z;
        Intrinsics.checkNotNullParameter(str, "stickerUrl");
        // areEqual against TRUE sends a null or false flag to the bitmap path.
        z = Intrinsics.areEqual(bool, Boolean.TRUE);
        if (z) {
            PhotoEditorApi.DefaultImpls.addSticker$default(this.fragment.getPhotoEditor(), null, str, null, 4, null);
        } else {
            this.fragment.loadAsBitmap(str);
        }
        return Unit.INSTANCE;
    }
}
