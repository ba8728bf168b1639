package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel

/**
 * What the registration steps share in their activity: the avatar picked and saved for upload.
 */
class JourneyViewModel : ViewModel() {
    var savedUri: Uri? = null

    /** The avatar saved in this journey and not yet on the user, else null. */
    fun pendingAvatar(): Any? = savedUri
}
