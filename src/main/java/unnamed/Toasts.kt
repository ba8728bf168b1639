package unnamed

import androidx.fragment.app.Fragment

/** A short toast of the fragment's message. */
fun Fragment.showToast(message: String) = AppLogger.showToast(this, message)
