package unnamed

import android.util.Log

/** Writes the text to the debug log. */
fun String.log() {
    Log.d("itag", this)
}

fun String.logDebug() {
    Log.d("itag", this)
}

fun androidx.fragment.app.Fragment.log(message: String) = message.log()
