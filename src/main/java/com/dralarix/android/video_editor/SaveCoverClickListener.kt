/*
 * Handles the save-cover button. A gallery cover opens the image editor with no Uri, while a frame
 * cover is written to a file in a background block and its Uri is passed to the image editor. With
 * no frame selected, it shows an alert and returns.
 */
package com.dralarix.android.video_editor

import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import com.dralarix.android.R
import com.dralarix.android.utils.Coroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveCoverClickListener(val activity: VideoEditActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.isCoverFromGallery) {
            activity.openImageEditor(null)
        } else {
            if (activity.selectedCoverBitmap == null) {
                val msg = activity.getString(R.string.choose_cover_alert)
                activity.showMessage(msg)
                return
            }
            val loadingView = activity.findViewById<ProgressBar>(R.id.loadingView)
            // Shown before the background work starts; each branch inside the block hides it again
            // on the main dispatcher.
            loadingView.visibility = View.VISIBLE

            Coroutines.io {
                // The null check above ran before the block, and the !! relies on the field still
                // being set when the block reads it again.
                val coverBitmap = activity.selectedCoverBitmap!!
                val imageFile = activity.createFileFromBitmap(coverBitmap)
                if (imageFile == null) {
                    withContext(Dispatchers.Main) { loadingView.visibility = View.GONE }
                    activity.showMessage("\u062e\u0638\u0627 \u062f\u0631 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u062a\u0635\u0648\u06cc\u0631")
                } else {
                    activity.openImageEditor(Uri.fromFile(imageFile))

                    withContext(Dispatchers.Main) {
                        val loadingView = activity.findViewById<ProgressBar>(R.id.loadingView)
                        loadingView.visibility = View.GONE
                    }
                }
            }
        }
    }
}
