package unnamed

import androidx.fragment.app.Fragment

/** A short toast of the fragment's message. */
fun Fragment.showToast(message: String = getString(com.dralarix.android.R.string.general_error)) = AppLogger.showToast(this, message)

fun Fragment.toast(message: String) = AppLogger.showToast(this, message)
