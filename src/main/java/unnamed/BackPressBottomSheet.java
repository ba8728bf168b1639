package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.stickers.StickerPickerSheet;

public final class BackPressBottomSheet extends BottomSheetDialog {
    public final StickerPickerSheet host;

    public BackPressBottomSheet(StickerPickerSheet stickerPickerSheet, Context context, int i) {
        super(context, i);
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
            View view = this.host.emojiTabButton;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            View view2 = this.host.stickersTabButton;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            View view3 = this.host.searchInput;
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
        } else {
            dismiss();
        }
    }
}
