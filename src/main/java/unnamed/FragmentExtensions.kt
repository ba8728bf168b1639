package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/* The screens' helpers in the form the newer fragments call them: on the fragment itself. */

fun Fragment.isFragmentResumed() = AppLogger.isFragmentResumed(this)

/** isLong: the older callers' flag; AppLogger's snackbar has one length. */
fun Fragment.showFragmentSnackbar(message: String?, isError: Boolean = false, isSuccess: Boolean = false, isLong: Boolean = false) =
    AppLogger.showFragmentSnackbar(this, message, isError, isSuccess)

fun Fragment.showConfirmDialog(title: String?, message: CharSequence?, positiveCallback: () -> Unit) =
    AppLogger.showConfirmDialog(this, title, message, onConfirm = positiveCallback)

/** The system's share sheet for a text, under the given title. */
fun Activity.shareText(text: String?, title: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, title))
}
