package unnamed;

import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment;

import java.util.List;

/**
 * Forwards a loaded sticker list to the fragment's picker dialog. If the dialog does not exist
 * yet, the list is dropped.
 */
public final class StickerListCallback extends LambdaBase implements Function1 {
    public final StoryEditFragment fragment;

    public StickerListCallback(StoryEditFragment storyEditFragment) {
        super(1);
        this.fragment = storyEditFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        StickerDialogs.StickerPickerSheet dialog = this.fragment.stickerListDialog;
        if (dialog != null) {
            RuntimeChecks.checkNotNull(list);
            dialog.showMedia(list);
        }
        return UnitSingleton.INSTANCE;
    }
}
