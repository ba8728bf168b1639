/*
 * Single-argument callback that takes a chosen string, passes it to the sticker sheet's
 * onEmojiClick handler, then dismisses the sheet and returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.stickers.StickerPickerSheet;

public final class DialogInputCallback extends Lambda implements Function1 {

    public final StickerPickerSheet dialog;

    public DialogInputCallback(StickerPickerSheet dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object value) {
        String it = (String) value;
        // A null argument throws here, before the handler runs or the sheet closes.
        Intrinsics.checkNotNullParameter(it, "it");
        ((Function1) dialog.onEmojiClick).invoke(it);
        // Dismissal comes after the handler, so the handler still runs while the sheet is open.
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
