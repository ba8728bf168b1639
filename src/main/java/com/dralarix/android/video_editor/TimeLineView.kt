/*
 * Frames load lazily in onDraw on the first draw after setVideo and stay cached until setVideo
 * clears them. The strip holds one frame per square of view height across the width.
 */
package com.dralarix.android.video_editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.View

/** A strip of frames taken evenly across the video, drawn behind the trim bar. */
class TimeLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var videoUri: Uri? = null
    private val frames = ArrayList<Bitmap>()

    fun setVideo(uri: Uri) {
        videoUri = uri
        frames.clear()
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val uri = videoUri ?: return
        if (width == 0 || height == 0) return
        // A 600x100 px view gives 6 frames; a view taller than it is wide still gets one.
        val count = Math.max(1, width / Math.max(1, height))
        if (frames.isEmpty()) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                for (i in 0 until count) {
                    // getFrameAtTime takes microseconds, hence the *1000. Frame i sits at i/count
                    // of the duration, and a null frame is skipped.
                    retriever.getFrameAtTime(duration * 1000 * i / count)?.let { frames.add(it) }
                }
            } catch (e: Exception) {
                // This draw shows nothing. The next draw retries only if no frame was kept.
                return
            } finally {
                retriever.release()
            }
        }
        // Widths divide by the number of frames actually taken, so skipped frames widen the rest.
        val frameWidth = width / Math.max(1, frames.size)
        frames.forEachIndexed { i, frame ->
            canvas.drawBitmap(frame, null, Rect(i * frameWidth, 0, (i + 1) * frameWidth, height), null)
        }
    }
}
