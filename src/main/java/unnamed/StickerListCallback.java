/*
 * Kotlin one-argument callback that passes a received list to the fragment's sticker picker sheet
 * and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment;

import java.util.List;

public final class StickerListCallback extends Lambda implements Function1 {
    public final StoryEditFragment fragment;

    public StickerListCallback(StoryEditFragment storyEditFragment) {
        super(1);
        this.fragment = storyEditFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // The sheet is read on every call. If it is null the list is dropped, and only in that
        // case is a null list let through.
        StickerDialogs.StickerPickerSheet dialog = this.fragment.stickerListDialog;
        if (dialog != null) {
            Intrinsics.checkNotNull(list);
            dialog.showMedia(list);
        }
        return Unit.INSTANCE;
    }
}
