/*
 * Grabs one frame from a video with FFmpeg at the given time and writes it to a thumbnail file. It
 * decodes that file and makes a copy scaled to the fragment's thumbnail size, then gives both
 * bitmaps to the fragment on the main thread. A cancelled run is neither shown nor logged.
 * Whatever the outcome, gettingBitmapFromFrame is cleared and hidePlayIcon runs.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.dralarix.wismediaeditor.video_edit_page.VideoEditFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun extractVideoFrame(
  timestamp: Long,
  path: String,
  thumbnailFile: File,
  startTime: Long,
  fragment: VideoEditFragment,
  hidePlayIcon: () -> Unit
): Unit {
    // Putting -ss before -i seeks the input before decoding, -vframes 1 stops after a single
    // frame, and -y overwrites an existing thumbnail file.
    val command =
        "-ss ${formatTime(timestamp)} -i \"$path\" -vframes 1 -q:v 3 -y ${Uri.fromFile(thumbnailFile)}"

    FFmpegKit.execute(command).apply {
        if (ReturnCode.isSuccess(returnCode)) {
            logDebug("FFmpegKit elapsed is : ${System.currentTimeMillis() - startTime}")
            val bitmap = BitmapFactory.decodeFile(thumbnailFile.path)
            logDebug("bitmap width: ${bitmap.width}")
            logDebug("bitmap height: ${bitmap.height}")

            // Passing false turns filtering off, so the scaled copy uses nearest-neighbour
            // sampling.
            val previewBmp =
                Bitmap.createScaledBitmap(
                    bitmap,
                    fragment.thumbnailWidth,
                    fragment.thumbnailHeight,
                    false
                )

            fragment.viewModel.state.previewBitmap = bitmap

            withContext(Dispatchers.Main) {
                fragment.showFrameBitmaps(bitmap, previewBmp)
            }
        } else if (!ReturnCode.isCancel(returnCode)) {
            logDebug("FFmpegKit failure: $allLogs")
        }

        fragment.gettingBitmapFromFrame = false
        hidePlayIcon()
    }
}
