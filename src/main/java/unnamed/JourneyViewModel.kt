package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel

/**
 * What the registration steps share in their activity: the avatar picked and saved for upload.
 */
class JourneyViewModel : ViewModel() {
    var savedUri: Uri? = null
    var pickedUri: Uri? = null

    /** Set once the server holds the picked avatar; from then on the pick is final. */
    var uploadConfirmed = false

    fun isFinalized() = uploadConfirmed

    /** The avatar saved in this journey and not yet on the user, else null. */
    fun pendingAvatar(): Any? = savedUri
}
