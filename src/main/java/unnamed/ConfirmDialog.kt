package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Asks the user to confirm an action; onConfirm runs on the positive button.
 */
class ConfirmDialog(context: Context) : AlertDialog(context) {
    fun setup(title: String?, message: String, positiveLabel: String, negativeLabel: String, onConfirm: () -> Unit) {
        setTitle(title)
        setMessage(message)
        setButton(BUTTON_POSITIVE, positiveLabel) { _, _ -> onConfirm() }
        setButton(BUTTON_NEGATIVE, negativeLabel) { _, _ -> }
    }
}
