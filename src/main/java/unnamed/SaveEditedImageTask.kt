/*
 * Writes the bitmap to media storage under a JPEG name with a millisecond timestamp, then passes
 * the resulting uri, which may be null, to writeEditedImage on the main thread.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the edited bitmap and hands the resulting uri back to [ImageEditFragment].
 */
internal class SaveEditedImageTask(
    private val fragment: ImageEditFragment,
    private val bitmap: Bitmap
) {

    suspend fun run() {
        val uri: Uri? = MediaStoreHelper.saveBitmap(
            fragment.requireContext(),
            bitmap,
            "editedImage${System.currentTimeMillis()}.jpg"
        )

        // The save runs on the caller's dispatcher; only the hand-off moves to Main.
        withContext(Dispatchers.Main) {
            writeEditedImage(fragment, uri)
        }
    }

}
