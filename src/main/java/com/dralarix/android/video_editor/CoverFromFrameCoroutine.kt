/*
 * Grabs the video frame at the seek bar's current position and makes it the selected cover. When
 * FFmpeg reports no support, it decodes the frame synchronously with MediaMetadataRetriever;
 * otherwise FFmpegController.getFrame supplies a file in a callback, and that file is decoded to a
 * bitmap. Both paths store the bitmap on the activity, show it in the cover view and clear the
 * gallery-cover flag. They then hide the loading view and reset isGettingFrame, even when no frame
 * was obtained.
 */
package com.dralarix.android.video_editor

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import com.dralarix.android.R
import com.dralarix.android.utils.log
import nl.bravobit.ffmpeg.FFmpeg
import java.io.File

internal class CoverFromFrameCoroutine(val activity: VideoEditActivity, private val startTime: Long) {

    fun invokeSuspend() {
        // Fall back to MediaMetadataRetriever when FFmpeg isn't supported on this device
        if (!FFmpeg.getInstance(activity.context).isSupported) {
            log("get cover using MediaMetadataRetriever")

            val metadataRetriever = MediaMetadataRetriever()
            val selectedFrame = try {
                metadataRetriever.setDataSource(activity.context, activity.videoUri)
                val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
                // Seek bar progress is read as milliseconds, so 2500 becomes 2500000 microseconds
                // below.
                val videoTime = seekBar.progress.toLong()
                // getFrameAtTime expects microseconds
                metadataRetriever.getFrameAtTime(videoTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
            } catch (e: RuntimeException) {
                Log.e("tag", "getFrameAtTime failed", e)
                null
            } finally {
                metadataRetriever.release()
            }
            if (selectedFrame != null) {
                activity.isCoverFromGallery = false
                activity.selectedCoverBitmap = selectedFrame
                activity.findViewById<ImageView>(R.id.coverImageView).setImageBitmap(selectedFrame)
            }

            val loadingView = activity.findViewById<ProgressBar>(R.id.loadingView)
            loadingView.visibility = View.GONE
            activity.isGettingFrame = false
        } else {
            // Passes the seek bar progress without the microsecond conversion used above; when the
            // callback gets a null file or an undecodable image, only the loading state is
            // cleared.
            FFmpegController.getFrame(
                activity.context,
                File(activity.videoUri.path),
                activity.findViewById<SeekBar>(R.id.seekBar).progress.toLong()
            ) { file ->
                if (file != null && file.path != null) {
                    val bitmap = BitmapFactory.decodeFile(file.path)
                    if (bitmap != null) {
                        activity.isCoverFromGallery = false
                        activity.selectedCoverBitmap = bitmap
                        activity.findViewById<ImageView>(R.id.coverImageView).setImageBitmap(bitmap)
                    }
                }
                val loadingView = activity.findViewById<ProgressBar>(R.id.loadingView)
                loadingView.visibility = View.GONE
                activity.isGettingFrame = false
            }
        }

        // Elapsed time is measured from the startTime given by the caller.
        Log.i("tag", "processDuration: " + (System.currentTimeMillis() - startTime))
    }
}
