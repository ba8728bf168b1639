/*
 * Builds a Media.Video record for an edited story video and hands it to VideoAddCoroutine on the
 * main dispatcher. Width, height and duration come from MediaUtils. A frame grabbed by
 * getBitmapFromFrame becomes the cover bitmap and is saved through MediaStoreHelper. The file name
 * and byte size come from the URI path. The result of fragment.photoEditor.m() is passed through
 * convertToSendToServer and attached as the last argument. The fragment must be attached, since
 * requireContext throws otherwise.
 */
package unnamed

import android.net.Uri
import com.dralarix.database.model.media.Media
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StoryVideoSaver(
    private val fragment: StoryEditFragment,
    private val videoUri: Uri
) {

    suspend fun save() {
        val context = fragment.requireContext()
        
        // --- ۱. Metadata Gathering ---
        val (width, height) = MediaUtils.getVideoInfo(context, videoUri)
        if (width != null && height != null) {
            @Suppress("unused")
            val isSquare = width == height || (width.toFloat() / height.toFloat()) in 0.9f..1.1f
        }

        val coverBitmap = fragment.getBitmapFromFrame(videoUri, 500)
        // Stays null when no frame is returned, so the video is built with neither a cover path
        // nor a bitmap.
        var coverPath: Uri? = null
        if (coverBitmap != null) {

            val fileName = "cover${System.currentTimeMillis()}.jpg"

            coverPath = MediaStoreHelper.saveBitmap(fragment.requireContext(), coverBitmap, fileName)

        }
        

        val duration = MediaUtils.getVideoDuration(fragment.requireContext(), videoUri)
        
        val realMimeType: String = "video/mp4"
        // Uses the last path segment; only a URI without a path gets the timestamped fallback
        // name.
        val actualVideoName = videoUri.path?.let { path ->
            path.substringAfterLast("/")
        } ?: "editedVideo${System.currentTimeMillis()}.mp4"

        val time1 = System.currentTimeMillis()
        // File.length gives 0 when nothing exists at that path.
        val size: Long = File(videoUri.path!!).length()
        // Seconds as text, while time1 is in milliseconds; e.g. 12345678 ms gives "12345".
        val time2 = (System.currentTimeMillis() / 1000L).toString()
        val list = fragment.convertToSendToServer(fragment.photoEditor.m())

        // --- ۱. ساخت آبجکت ---
        val userVideo = Media.Video(
            time1,
            videoUri,
            actualVideoName,
            size,
            realMimeType,
            time2,
            width,
            height,
            videoUri,
            duration,
            0L,
            duration,
            coverPath,
            false,
            coverBitmap,
            null,
            null,
            list
        )

        // Only the hand-off runs on Main; the work above runs on the caller's dispatcher.
        withContext(Dispatchers.Main) {

            VideoAddCoroutine(fragment, userVideo)
        }
    }
}
