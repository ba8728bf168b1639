package unnamed

import androidx.fragment.app.Fragment

/** Logging and messages for the screens. */
object UiExtensions {
    fun logDebug(message: String) = AppLogger.logDebug(message)

    fun showMessage(fragment: Fragment, message: String) = AppLogger.showFragmentMessage(fragment, message)
}
