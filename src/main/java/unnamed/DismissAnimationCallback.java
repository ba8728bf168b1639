package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.stickers.StickerPickerSheet;

public final class DismissAnimationCallback extends Lambda implements Function0 {

    public final StickerPickerSheet owner;

    public DismissAnimationCallback(StickerPickerSheet owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        owner.isLoaded = true;

        View toggleButtonView = owner.emojiTabButton;
        if (toggleButtonView != null) {
            // INVISIBLE rather than GONE, so the buttons keep their layout space.
            toggleButtonView.setVisibility(View.INVISIBLE);
        }
        View stickerButtonView = owner.stickersTabButton;
        if (stickerButtonView != null) {
            stickerButtonView.setVisibility(View.INVISIBLE);
        }

        // Half the itemSpacing dimension in whole pixels; integer division drops the remainder, so
        // 16 px gives 8 and 15 px gives 7.
        int spacePixels = owner.getResources().getDimensionPixelSize(DimenRes.itemSpacing) / 2;
        RecyclerView recyclerView = owner.stickersRecycler;
        if (recyclerView != null) {
            recyclerView.i(new SpacingItemDecoration(spacePixels));
        }

        // Skipped when unset, like each null view above, so a missing piece never stops the rest
        // of the setup.
        Function0 longPressCallback = owner.onStickerLongPress;
        if (longPressCallback != null) {
            longPressCallback.invoke();
        }

        return Unit.INSTANCE;
    }
}
