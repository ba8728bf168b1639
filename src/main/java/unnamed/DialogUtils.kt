@file:JvmName("DialogUtilsKt")

package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dralarix.android.R

/**
 * Asks the user to confirm an action; onConfirm runs only on the positive button.
 */
fun Fragment.showConfirmationDialog(
    title: String,
    message: String,
    positiveText: String,
    negativeText: String? = null,
    onCancel: (() -> Unit)? = null,
    onConfirm: () -> Unit
) {
    AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText) { _, _ -> onConfirm() }
        .setNegativeButton(negativeText ?: getString(R.string.cancel)) { _, _ -> onCancel?.invoke() }
        .show()
}
