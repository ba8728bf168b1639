/*
 * Runs StickerSheetStartedBlock whenever the sheet is at least STARTED, cancelling it below that.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.stickers.StickerPickerSheet

suspend fun repeatOnStarted(stickerPickerSheet: StickerPickerSheet) {
    stickerPickerSheet.repeatOnLifecycle(Lifecycle.State.STARTED) {
        StickerSheetStartedBlock(stickerPickerSheet)
    }
}
