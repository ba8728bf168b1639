package app.stickers;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.BackPressBottomSheet;

/**
 * The editor's sticker picker sheet (in no file; nothing in the tree opens it), with the members its
 * dialog, BackPressBottomSheet, calls: isLoaded is set while the link entry is open, and back
 * returns from it to the sticker list.
 */
public class StickerPickerSheet extends BottomSheetDialogFragment {
    public boolean isLoaded;
    public View emojiTabButton;
    public View stickersTabButton;
    public View searchInput;
    public View contentLayout;
    public RecyclerView stickersRecycler;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BackPressBottomSheet(this, requireContext(), getTheme());
    }

    /** Leaves the link entry: the sticker list shows again. */
    public void showStickers() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (stickersRecycler != null) {
            stickersRecycler.setVisibility(View.VISIBLE);
        }
    }
}
