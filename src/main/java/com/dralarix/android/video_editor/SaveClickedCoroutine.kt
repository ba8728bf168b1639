/*
 * Saves the chosen cover and hands it to the activity's upload step, together with a copy of the
 * edited video and its trim positions. It requires selectedCoverBitmap to be set, writes that
 * bitmap to a file, copies the video into tempVideoToUpload and then calls sendToUpload. View
 * changes are switched onto the main dispatcher.
 */
package com.dralarix.android.video_editor

import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import com.dralarix.android.R
import com.dralarix.android.utils.Kutils
import com.dralarix.android.utils.log
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveClickedCoroutine(private val activity: VideoEditActivity,
                                    private val tempVideoToUpload: File,
                                    private val videoStartPosition: Long,
                                    private val videoEndPosition: Long) {

    suspend fun invokeSuspend() {

        // Throws if no cover bitmap was selected, so callers must set one first.
        val seletedCoverBitmap = activity.selectedCoverBitmap!!
        val imageFile = activity.createFileFromBitmap(seletedCoverBitmap)
        if (imageFile == null) {
            withContext(Dispatchers.Main) {
                activity.findViewById<ProgressBar>(R.id.loadingView).visibility = View.GONE
                activity.showMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f")
            }
            return
        }

        log("imageFile size: ${imageFile.length()}")

        try {
            // The copy must finish before sendToUpload receives the temp file's Uri; an
            // IOException here skips the upload and shows a storage message instead.
            Kutils.copyInputStreamToFile(File(activity.videoUri.path), tempVideoToUpload)
            activity.sendToUpload(Uri.fromFile(imageFile),
                Uri.fromFile(tempVideoToUpload),
                videoStartPosition,
                videoEndPosition)
        } catch (e: IOException) {
            val msg = activity.getString(R.string.io_exception_may_unsufficient_storage)
            activity.showMessage(msg)
        }

        // Hides the loader on both the success path and the IOException path.
        withContext(Dispatchers.Main) {
            val loadingView = activity.findViewById<ProgressBar>(R.id.loadingView)
            loadingView.visibility = View.GONE
        }
    }
}
