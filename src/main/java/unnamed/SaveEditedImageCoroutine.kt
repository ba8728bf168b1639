package unnamed

import android.graphics.Bitmap
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Saves the edited image, then continues on the main dispatcher with its uri
class SaveEditedImageCoroutine(
    val fragment: StoryEditFragment,
    private val bitmap: Bitmap
) {
    suspend fun run() {
        // The bitmap save runs on the caller's dispatcher. Only the send step below switches to
        // Main.
        val uri = MediaStoreHelper.saveBitmap(
            fragment.requireContext(),
            bitmap,
            name = "editedImage${System.currentTimeMillis()}.jpg"
        )
        withContext(Dispatchers.Main) {
            StoryImageSendCoroutine(fragment, uri).invoke()
        }
    }
}
