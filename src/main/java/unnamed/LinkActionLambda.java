/*
 * Reacts to the sticker type picked in the sheet. For LINK it either shows a toast, when the
 * owner's isPremium is TRUE, or switches the sheet into link entry mode. Any other type goes to
 * onStickerSelected and closes the sheet. BackPressBottomSheet reads the isLoaded flag set here to
 * decide whether back leaves link mode or dismisses the sheet.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.stickers.StickerPickerSheet;

public final class LinkActionLambda extends Lambda implements Function1 {
    public final StickerPickerSheet owner;

    public LinkActionLambda(StickerPickerSheet stickerPickerSheet) {
        super(1);
        this.owner = stickerPickerSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        StickerType stickerType = (StickerType) obj;
        Intrinsics.checkNotNullParameter(stickerType, "it");
        if (stickerType == StickerType.LINK) {
            // areEqual against TRUE treats a null isPremium as false, so only an explicit true
            // blocks link mode.
            if (Intrinsics.areEqual(this.owner.isPremium, Boolean.TRUE)) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.owner.getContext(), this.owner.getString(StringResources.link_not_allowed), 0).show();
            } else {
                // Switches the sheet into link entry mode
                View view = this.owner.contentLayout;
                if (view != null) {
                    // The values 0, 8 and 4 below are View.VISIBLE, GONE and INVISIBLE. INVISIBLE
                    // keeps the tab buttons' space in the layout.
                    view.setVisibility(0);
                }
                TextView textView = this.owner.captionInput;
                if (textView != null) {
                    textView.addTextChangedListener(this.owner.mediaAdapterHolder);
                }
                View view2 = this.owner.stickersRecycler;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                this.owner.disableButtons();
                this.owner.isLoaded = true;
                View view3 = this.owner.emojiTabButton;
                if (view3 != null) {
                    view3.setVisibility(4);
                }
                View view4 = this.owner.stickersTabButton;
                if (view4 != null) {
                    view4.setVisibility(4);
                }
            }
        } else {
            Function1 function1 = this.owner.onStickerSelected;
            if (function1 != null) {
                function1.invoke(stickerType);
            }
            // The selection listener runs before the sheet is dismissed.
            this.owner.dismiss();
        }
        return Unit.INSTANCE;
    }
}
