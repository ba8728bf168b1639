/*
 * Stateless helpers for the video screens; each call works on its arguments alone.
 */
package com.dralarix.android.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File
import java.util.Locale

/**
 * Small helpers of the video screens: a video's length, times and sizes as text, file copies.
 */
object Kutils {
    /**
     * Returns the duration in milliseconds from the media metadata. It is 0 when the source can't
     * be read or has no usable value, and the retriever is released either way.
     */
    fun getVideoDuration(context: Context, uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }
    }

    /** Milliseconds as "m:ss", or "h:mm:ss" from an hour on. */
    fun millisToTimeFormat(millis: Long): String {
        val seconds = millis / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        // 3725000 ms gives h 1, m 2, s 5 and "1:02:05"; 65000 gives "1:05".
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
    }

    fun readableFileSize(size: Long): String {
        if (size <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // group is the power of 1024: 1536 bytes give about 1.06, so group is 1 and the text is
        // "1.5 KB".
        val group = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return String.format(Locale.US, "%.1f %s", size / Math.pow(1024.0, group.toDouble()), units[group])
    }

    fun copyInputStreamToFile(source: File, target: File) {
        // use closes both streams even on failure; an existing target file is overwritten.
        source.inputStream().use { input -> target.outputStream().use { output -> input.copyTo(output) } }
    }
}
