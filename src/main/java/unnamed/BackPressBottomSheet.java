package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.stickers.StickerPickerSheet;

public final class BackPressBottomSheet extends BottomSheetDialog {
    public final StickerPickerSheet host;

    public BackPressBottomSheet(StickerPickerSheet stickerPickerSheet, Context context, int theme) {
        super(context, theme);
        this.host = stickerPickerSheet;
    }

    @Override
    public void onBackPressed() {
        // While the link entry is open, back returns to the sticker list instead of closing
        if (this.host.isLoaded) {
            // Clearing isLoaded first means the next back press takes the dismiss branch.
            this.host.isLoaded = false;
            this.host.showStickers();
            // VISIBLE undoes the INVISIBLE set on entering link mode. Every view field may be
            // null, so each one is checked.
            View emojiTabButton = this.host.emojiTabButton;
            if (emojiTabButton != null) {
                emojiTabButton.setVisibility(View.VISIBLE);
            }
            View stickersTabButton = this.host.stickersTabButton;
            if (stickersTabButton != null) {
                stickersTabButton.setVisibility(View.VISIBLE);
            }
            View searchInput = this.host.searchInput;
            if (searchInput != null) {
                searchInput.setVisibility(View.GONE);
            }
        } else {
            dismiss();
        }
    }
}
