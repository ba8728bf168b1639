/*
 * Wraps ShareCompat.IntentBuilder in a fluent builder: set the title, MIME type and stream URI,
 * then share opens the system chooser.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import androidx.core.app.ShareCompat

/** Shares one file (an image's uri) through the system chooser. */
class ShareIntentBuilder {
    class Builder(activity: Activity) {
        private val builder = ShareCompat.IntentBuilder(activity)
        fun setChooserTitle(title: String) = apply { builder.setChooserTitle(title) }
        fun setShareMime(mime: String) = apply { builder.setType(mime) }
        /**
         * setStream replaces any stream set before, so one builder shares one URI.
         */
        fun setImageUri(uri: Uri) = apply { builder.setStream(uri) }
        fun share() = builder.startChooser()
    }
}
