/*
 * Builds FFmpeg argument arrays for compressing, trimming and grabbing one frame from a video, and
 * runs them through mobile-ffmpeg's blocking FFmpeg.execute. Compression and trimming go through
 * executeCommand, which turns FFmpeg statistics into percentage progress and maps the return code
 * onto FFmpegCallback calls. Millisecond times are rendered as HH:MM:SS.mmm by millisToTimeFormat.
 * The only shared state is isGettingFrame, which drops overlapping frame requests.
 */
package com.dralarix.android.video_editor

import android.content.Context
import android.os.Environment
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.dralarix.android.util.settings.AppSettings
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import unnamed.AppUtils
import com.arthenica.mobileffmpeg.FFmpeg

object FFmpegController {
    private var isGettingFrame = false
    /**
     * Placeholders in angle brackets are substituted by startCompress; the leading "ffmpeg " is
     * stripped there too.
     */
    const val DEFAULT_CONVERT_CMD =
        "ffmpeg -ss <START_TIME> -i <INPUT_FILE> -vcodec libx264 -crf 27 -preset veryfast -c:a copy -vf scale=640:-2 -to <DURATION> <OUTPUT>"

    private fun executeCommand(
        duration: Long,
        cmd: Array<String>,
        callback: FFmpegCallback
    ) {
        // Setup FFmpeg
        Config.enableStatisticsCallback {
            // Example: statistics time 5000 against a duration of 20000 gives 25.
            val currentProgress: Float = it.time / duration.toFloat() * 100
            callback.onProgress(currentProgress.toInt())
        }

        // execute FFmpeg
        val result = FFmpeg.execute(cmd)
        // The statistics listener is global Config state, so it is cleared after the run to stop
        // it reporting into this callback during later executions.
        Config.enableStatisticsCallback(null)

        // Success and cancel map to onSuccess and a cancel message; any other code is logged and
        // reported as a generic failure.
        when (result) {
            RETURN_CODE_SUCCESS -> {
                callback.onSuccess()
            }
            RETURN_CODE_CANCEL -> {
                callback.onFailure("پردازش لغو شد.")
            }
            else -> {
                AppUtils.log("FFmpeg error execute: $result")
                callback.onFailure("خطا در پردازش ویدیو!")
            }
        }
        // Called after either outcome, so onFinish always follows exactly one of onSuccess or
        // onFailure.
        callback.onFinish()
    }

    /**
     * Extracts the text between "time=" and " bitrate=" in an FFmpeg log line and returns it as
     * milliseconds, or null if either marker is absent or parsing fails.
     */
    private fun getProcessedMillis(log: String): Long? {
        try {
            if (log.contains("time=", false) && log.contains(
                    "bitrate=",
                    false
                )
            ) {

                val timeStart = log.indexOf("time=", 0, false) + 5
                val timeEnd = log.indexOf(' ' + "bitrate=", 0, false)
                val time = log.substring(timeStart, timeEnd)
                // Parsing against the epoch date in UTC makes the resulting epoch millis equal the
                // elapsed time, e.g. 00:01:02.00 gives 62000.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.ENGLISH)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdf.parse("1970-01-01 $time")


                return date.time
            }
        } catch (e: Exception) {
        }
        return null
    }

    private fun millisToTimeFormat(millis: Long): String {
        // Example: 3725042 ms becomes 01:02:05.042; hours wrap at 24.
        val milliseconds: Long = millis % 1000
        val seconds: Long = millis / 1000 % 60
        val minutes: Long = millis / 60000 % 60
        val hours: Long = millis / 3600000 % 24
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d.%03d", hours, minutes, seconds, milliseconds)
    }

    /**
     * Extracts one JPEG frame at timeMillis into frame.jpg and passes the file to callback, or
     * null on cancel or failure, synchronously.
     */
    fun getFrame(context: Context, videoFile: File, timeMillis: Long, callback: (file: File?) -> Unit) {
        // A call made while another is running returns at once without invoking its callback.
        if (isGettingFrame) return
        isGettingFrame = true

        val rootDir =
            File(Environment.getExternalStorageDirectory(), "/ExampleApp/Temp/")
        if (!rootDir.exists()) rootDir.mkdirs()
        val path =
            Environment.getExternalStoragePublicDirectory("/ExampleApp/Temp/").absolutePath
        val outputFrame = File(path, "frame.jpg")

        // Removing the old frame keeps a stale image from being mistaken for the new one.
        if (outputFrame.exists()) outputFrame.delete()

        // Seeking before -i positions on the input; -vframes 1 writes a single image at quality 8.
        val cmd = arrayOf(
            "-ss", millisToTimeFormat(timeMillis), "-i", videoFile.path,
            "-vframes", "1", "-q:v", "8", outputFrame.path
        )

        val result = FFmpeg.execute(cmd)
        when (result) {
            RETURN_CODE_SUCCESS -> {
                callback.invoke(outputFrame)

            }
            RETURN_CODE_CANCEL -> {
                callback.invoke(null)
            }
            else -> {
                callback.invoke(null)
            }
        }

        isGettingFrame = false
    }

    /**
     * Compresses using AppSettings.compressCommand or the default template, optionally limited to
     * startMili through endMili.
     */
    fun startCompress(
        inputVideoFile: File,
        outputVideoFile: File,
        videoDuration: Long,
        trim: Boolean,
        startMili: Long? = null,
        endMili: Long? = null,
        callback: FFmpegCallback,
    ) {
        AppUtils.log("inputVideoFile.path: " + inputVideoFile.path)
        AppUtils.log("outputVideoFile.path: " + outputVideoFile.path)

        // Placeholders for the file paths are replaced only after splitting on spaces, so paths
        // containing spaces stay single arguments.
        val rawCommand = (AppSettings.compressCommand ?: DEFAULT_CONVERT_CMD)
            .also { AppUtils.log("rawCommand: " + it) }
            .replace("ffmpeg ", "")
            .let {
                var cmd = ""
                // Trimming needs trim plus both bounds; otherwise the seek and end options are cut
                // from the template, e.g. 2000 to 7000 yields start 00:00:02.000 and duration
                // 00:00:05.000.
                if (trim && startMili != null && endMili != null) {
                    val startTime = millisToTimeFormat(startMili)
                    val duration = millisToTimeFormat(endMili - startMili)
                    cmd = it.replace("<START_TIME>", startTime).replace("<DURATION>", duration)
                } else cmd = it.replace("-ss <START_TIME> ", "").replace("-to <DURATION> ", "")
                cmd
            }
            .split(" ")
            .map { it.replace("<INPUT_FILE>", inputVideoFile.path).replace("<OUTPUT>", outputVideoFile.path) }
            .also { AppUtils.log("rawCommand: " + it.joinToString(" ")) }
            .toTypedArray()

        // Progress is measured against videoDuration whether or not trimming applies.
        executeCommand(videoDuration, rawCommand, callback)
    }

    /**
     * Trims with stream copy (-c copy), so no re-encoding; seeking after -i decodes up to
     * startTime before copying duration.
     */
    fun startTrim(
        inputVideoFile: File,
        outputVideoFile: File,
        startTimeMili: Long,
        endTimeMili: Long,
        callback: FFmpegCallback
    ) {
        val startTime = millisToTimeFormat(startTimeMili)
        val duration = millisToTimeFormat(endTimeMili - startTimeMili)

        val cmd = arrayOf(
            "-i",
            inputVideoFile.path,
            "-ss",
            startTime,
            "-c",
            "copy",
            "-t",
            duration,
            outputVideoFile.path
        )

        // Progress is measured against the trimmed length rather than the full video.
        executeCommand(endTimeMili - startTimeMili, cmd, callback)

    }
}
