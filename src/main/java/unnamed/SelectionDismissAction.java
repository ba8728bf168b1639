/*
 * One-argument Kotlin lambda for a chosen sticker. It passes the sticker string and false to the
 * sheet's onStickerClick callback, then dismisses the sheet.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.stickers.StickerPickerSheet;

public final class SelectionDismissAction extends Lambda implements Function1 {
    public final StickerPickerSheet host;

    public SelectionDismissAction(StickerPickerSheet stickerPickerSheet) {
        super(1);
        this.host = stickerPickerSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null String. Another type fails the cast, and null fails the
        // check.
        String str2 = (String) obj;
        Intrinsics.checkNotNullParameter(str2, "it");
        ((Function2) this.host.onStickerClick).invoke(str2, Boolean.FALSE);
        this.host.dismiss();
        return Unit.INSTANCE;
    }

}
