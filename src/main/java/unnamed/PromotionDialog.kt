package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The promotion offers of a post, one button each, under the user's credit; a tap picks one. */
class PromotionDialog(
    private val context: Context,
    private val buttons: List<String>,
    private val balanceText: String,
    private val listener: (Int) -> Unit
) {
    fun show() {
        AlertDialog.Builder(context)
            .setTitle(balanceText)
            .setItems(buttons.toTypedArray()) { _, which -> listener(which) }
            .show()
    }
}
