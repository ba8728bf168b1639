/*
 * Prepares media for upload: it sums upload sizes, checks connectivity, labels upload times, turns
 * images or video frames into JPEG bytes, and rebuilds videos and audio clips through FFmpeg.
 * Video work flows from prepareVideoUri or getVideoUploadUri into createOutputUri, which stores
 * the target content Uri in upload.tempVideoUri. It then reaches runFfmpegCommand, which fills the
 * command placeholders and hands the result to FfmpegHelper. Callers read tempVideoUri only after
 * a success code; cancel and every other code become exceptions. Helpers that cast upload.media
 * expect the matching Media subtype and throw ClassCastException otherwise.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.story.post_to_story.MetaData
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.file.FileToUpload
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.media.Pin
import com.dralarix.database.model.upload.UploadContentData
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Upload media processor utility facade.
 */
object UploadMediaProcessor {

    /**
     * Read once, when the object is first initialised; later changes to AppSettings are not seen
     * by getUploadLimit.
     */
    private val uploadLimit = AppSettings.instance.uploadLimit

    /**
     * A null upload or a null media both count as zero bytes.
     */
    fun getMediaSize(upload: FileToUpload?): Long =
        upload?.media?.size ?: 0L

    /**
     * Sums the sizes of the listed media. When checkIsInList is true, an entry whose id equals the
     * upload's own media id adds 0, so getTotalUploadSize does not count that file twice. Example:
     * sizes 10 and 20, with the 20 entry matching, give 10. A null list gives 0.
     */
    fun calculateUploadSize(upload: FileToUpload?, list: List<Media>?, checkIsInList: Boolean): Long {
        if (list == null) return 0
        var dataSize: Long = 0
        list.forEach { dataUpload ->
            AppLogger.logMessage("dataUpload: $dataUpload")
            dataSize += if (checkIsInList) if (dataUpload.id == upload?.media?.id) 0 else dataUpload.size else dataUpload.size
        }
        return dataSize
    }

    /**
     * Returns false when there is no active network or it reports no capabilities. Only Wi-Fi or
     * cellular transport counts, so a network with some other transport alone returns false.
     */
    fun isNetworkAvailable(mContext: Context): Boolean {
        val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    fun getUploadLimit(): Int = uploadLimit

    /** One notification per upload work: its id comes from the work request's id. */
    fun getNotificationId(workId: String): Int = workId.hashCode()

    /**
     * The upload's own size plus the list total; see calculateUploadSize for how a duplicate entry
     * is skipped.
     */
    fun getTotalUploadSize(upload: FileToUpload?, list: List<Media>?, checkIsInList: Boolean): Long =
        getMediaSize(upload) + calculateUploadSize(upload, list, checkIsInList)

    /**
     * Starts from an empty pin list and replaces it with one copied Pin only when the media has a
     * pin; links are set only when non-null.
     */
    fun buildMetaData(media: Media): MetaData =
        MetaData(ArrayList()).apply {
            if (media.pin != null) {
                pin = arrayListOf(
                    Pin(
                        media.pin?.dx,
                        media.pin?.dy,
                        media.pin?.height,
                        media.pin?.pinId,
                        media.pin?.width
                    )
                )
            }
            if (media.links != null) links = media.links
        }

    /**
     * Returns a (label, time) pair. The time is always the upload's HH:mm in the default locale,
     * whatever label is chosen.
     */
    fun getUploadTimeLabel(upload: Long): Pair<String, String> {
        val now = System.currentTimeMillis()
        val diff = now - upload
        val sdfTimeOfDay = SimpleDateFormat("HH:mm", Locale.getDefault())
        val timeString = sdfTimeOfDay.format(Date(upload))

        // Calendar is rewound to local midnight today, then one day back, so the first two
        // branches follow calendar days rather than elapsed hours.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = now
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val startOfDay = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val startOfYesterday = calendar.timeInMillis
        val secondsToMillis = 1000L
        val minutesToMillis = secondsToMillis * 60
        val hoursToMillis = minutesToMillis * 60
        val daysToMillis = hoursToMillis * 24
        val weeksToMillis = daysToMillis * 7
        // Months and years are fixed 30- and 365-day spans, not calendar months.
        val monthsToMillis = daysToMillis * 30
        val yearsToMillis = daysToMillis * 365

        // Branch order matters: calendar checks come first, then elapsed windows from shortest to
        // longest. Example: an upload made three days ago misses today and yesterday, has a diff
        // under 7 days, and gets last_week_upload. A future timestamp is at or after startOfDay,
        // so it is labelled today.
        return when {
            upload >= startOfDay -> Pair(DralarixApp.applicationContext.getString(R.string.today_upload), timeString)
            upload >= startOfYesterday -> Pair(DralarixApp.applicationContext.getString(R.string.yesterday_upload), timeString)
            diff < weeksToMillis -> Pair(DralarixApp.applicationContext.getString(R.string.last_week_upload), timeString)
            diff < weeksToMillis * 2 -> Pair(DralarixApp.applicationContext.getString(R.string.a_few_weeks_upload), timeString)
            diff < monthsToMillis -> Pair(DralarixApp.applicationContext.getString(R.string.last_month_upload), timeString)
            diff < monthsToMillis * 2 -> Pair(DralarixApp.applicationContext.getString(R.string.a_few_month_upload), timeString)
            diff < yearsToMillis -> Pair(DralarixApp.applicationContext.getString(R.string.last_year_upload), timeString)
            else -> Pair(DralarixApp.applicationContext.getString(R.string.last_years_upload), timeString)
        }
    }

    /**
     * Overwrites imageData. It first tries the Uri as a still image; when that yields nothing, it
     * tries to take a video frame from the same Uri. A null Uri leaves imageData null.
     */
    @Throws(IOException::class)
    fun attachImageData(uploadContentData: UploadContentData, uri: Uri?): UploadContentData {
        uploadContentData.imageData = loadOrientedBitmapFromUri(uri)?.let { toJpegBytes(it) }
        if (uploadContentData.imageData == null) {
            uploadContentData.imageData = uri
                ?.let {
                    val bitmap = extractVideoFrame(DralarixApp.applicationContext, it)
                    bitmap?.let { frame -> toJpegBytes(frame) }
                }
        }
        return uploadContentData
    }

    /**
     * Bitmap.compress quality runs from 0 to 100; the value 1 gives the smallest, lowest-fidelity
     * JPEG.
     */
    fun toJpegBytes(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 1, stream)
        return stream.toByteArray()
    }

    /**
     * Returns a new rotated, filtered bitmap sized to the rotated bounds; the receiver is left
     * unchanged.
     */
    fun Bitmap.rotate(degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }

    // Decodes the image and rotates it according to its EXIF orientation.
    fun loadOrientedBitmapFromUri(uri: Uri?): Bitmap? {
        if (uri == null) return null
        // Returns null when the stream cannot be opened or does not decode to a bitmap.
        var bitmap = DralarixApp.applicationContext.contentResolver.openInputStream(uri)
            ?.use { BitmapFactory.decodeStream(it) }
            ?: return null
        // A second stream is opened because decoding has already consumed the first. A missing
        // EXIF block falls back to normal orientation.
        val exif = DralarixApp.applicationContext.contentResolver.openInputStream(uri)?.use { ExifInterface(it) }
        val orientation = exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) ?: ExifInterface.ORIENTATION_NORMAL
        // Only the three pure rotations are applied; mirrored or transposed orientations return
        // the bitmap as decoded.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = bitmap.rotate(180.0f)
            ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = bitmap.rotate(90.0f)
            ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = bitmap.rotate(270.0f)
        }
        return bitmap
    }

    @Throws(IOException::class)
    fun extractVideoFrame(context: Context, videoUri: Uri, timeMs: Long = 1000L): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, videoUri)
            // getFrameAtTime takes microseconds, so the default 1000 ms becomes 1,000,000 µs.
            retriever.getFrameAtTime(timeMs * 1000)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Runs on success and failure alike, so the retriever is always released.
            retriever.release()
        }
    }

    fun decodeUploadBitmap(data: ByteArray?): Bitmap? =
        data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    /**
     * Width over height, with a missing height treated as 1 and a missing width giving 0, which
     * counts as unusual. Example: 1920x1080 gives about 1.78 and passes; 1080x2400 gives 0.45 and
     * is unusual.
     */
    fun hasUnusualAspectRatio(video: Media.Video): Boolean {
        val ratio = video.width?.let { it.toFloat() / (video.height?.toFloat() ?: 1f) } ?: 0f
        return ratio < 0.5125f || ratio > 1.8277777f
    }

    fun needsTranscode(
        video: Media.Video,
        unusualAspectRatio: Boolean,
        needsSquareCrop: Boolean,
    ): Boolean {
        // Any one condition forces a transcode: a trimmed start or end, a file above the soft size
        // limit, an unusual ratio, or a required square crop.
        return video.startPosition != 0L ||
            video.endPosition != video.duration ||
            video.size > AppSettings.instance.videoSoftMaximumSizeInByte ||
            unusualAspectRatio ||
            needsSquareCrop
    }

    /**
     * Returns an FFmpeg filter prefix ending in a comma, so it slots before scale in the -vf
     * chain; it returns empty when no crop applies. The square crop keeps the shorter side on both
     * axes. The ratio crop narrows frames wider than 16:9 to ih*16/9 and shortens frames narrower
     * than 9:16 to a height of iw*16/9. Example: 1000x3000 becomes 1000x1777.
     */
    fun buildCropFilter(
        video: Media.Video,
        needsSquareCrop: Boolean,
    ): String {
        return when {
            needsSquareCrop -> "crop='min(iw,ih)':'min(iw,ih)',"
            video.width != null && video.height != null && hasUnusualAspectRatio(video) ->
                "crop='if(gt(iw/ih,16/9),ih*16/9,iw)':'if(gt(iw/ih,16/9),ih,if(lt(iw/ih,9/16),iw*16/9,ih))',"
            else -> ""
        }
    }

    /**
     * Crops only media flagged isSquare whose ratio is 0.05 or more from 1. Example: 1080x1080
     * gives 0 and is kept; 1080x1920 gives 0.5625 and is cropped.
     */
    fun needsSquareCrop(media: Media.Video): Boolean {
        val aspect = media.width?.let { it.toFloat() / (media.height?.toFloat() ?: 1f) } ?: 0f
        return media.isSquare && abs(aspect - 1.0f) >= 0.05f
    }

    /**
     * Returns the original Uri unchanged unless needsTranscode asks for a conversion.
     */
    suspend fun prepareVideoUri(upload: FileToUpload): Uri {
        val video = upload.media as Media.Video
        val needsSquareCrop = needsSquareCrop(video)
        val unusualAspectRatio = hasUnusualAspectRatio(video)

        return if (needsTranscode(video, unusualAspectRatio, needsSquareCrop)) {
            convertVideoForUpload(upload, needsSquareCrop)
        } else {
            video.uri
        }
    }

    suspend fun convertVideo(upload: FileToUpload, needsSquareCrop: Boolean): Int {
        // Must run first: besides returning the output path, it stores the output Uri in
        // upload.tempVideoUri, which convertVideoForUpload reads after success.
        val videoUri = createOutputUri(upload, "converted")

        val video = upload.media as Media.Video
        val path = FfmpegHelper.resolvePath(DralarixApp.applicationContext, video.uri)

        // The trimmed length (end minus start), used as the progress duration.
        val trimmedDuration = video.endPosition - video.startPosition

        // A null or blank setting falls back to the built-in template.
        val rawCommand = AppSettings.instance.ffmpegCmdPostCreate
            ?.takeIf { it.isNotBlank() }
            ?: "ffmpeg -ss <START_TIME> -i \"<INPUT_FILE>\" -vcodec libx264 -crf 27 -preset veryfast -c:a copy -vf \"<ASPECT_FILTER>scale=640:-2\" -to <DURATION> <OUTPUT>"

        val aspectFilter = buildCropFilter(video, needsSquareCrop)

        val commandTemplate = rawCommand.replace("<ASPECT_FILTER>", aspectFilter)
        return runFfmpegCommand(
            commandTemplate = commandTemplate,
            path = path,
            videoUri = videoUri,
            duration = trimmedDuration,
            startPosition = video.startPosition,
            endPosition = video.endPosition,
        )
    }

    /**
     * Returns a filesystem path for FFmpeg to write to, while the matching MediaStore Uri goes
     * into upload.tempVideoUri. On Android Q and later the path is resolved from that Uri; on
     * older versions it is built under the public Movies directory.
     */
    fun createOutputUri(upload: FileToUpload, prefix: String): String {
        val directory = FileNameResolver.getOutputDirectory()
        if (!directory.exists()) directory.mkdirs()

        val name = "/${prefix}_${upload.media?.id}.mp4"
        val folder = Environment.DIRECTORY_MOVIES + "/MediaUploads/"
        val videoUri = AppFileStorage.insertVideoUri(DralarixApp.applicationContext, name, relativePath = folder)
        val videoPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FfmpegHelper.resolveRelativePath(DralarixApp.applicationContext, videoUri!!)
        } else {
            Environment.getExternalStoragePublicDirectory(folder).absolutePath + "/" + name
        }

        AppLogger.logMessage("outUri: $videoUri")
        upload.tempVideoUri = videoUri

        return videoPath
    }

    /**
     * Without a pre-create script the original video Uri is used and no conversion runs.
     */
    suspend fun getVideoUploadUri(upload: FileToUpload): Uri {
        val createstoryScript = AppSettings.instance.ffmpegCmdPreCreate
        if (createstoryScript.isNullOrBlank()) return (upload.media as Media.Video).uri

        return when (convertStoryVideo(upload, createstoryScript)) {
            FfmpegHelper.successCode() -> upload.tempVideoUri!!
            FfmpegHelper.cancelCode() -> throw Exception(DralarixApp.applicationContext.getString(R.string.video_processing_cancel))
            else -> throw Exception(DralarixApp.applicationContext.getString(R.string.video_processing_error))
        }
    }

    suspend fun convertStoryVideo(upload: FileToUpload, createstoryScript: String): Int {
        val videoUri = createOutputUri(upload, "converted_story")

        val video = upload.media as Media.Video
        val path = FfmpegHelper.resolvePath(DralarixApp.applicationContext, video.uri)

        val trimmedDuration = video.endPosition - video.startPosition
        val aspectFilter = buildCropFilter(video, needsSquareCrop(video))

        val commandTemplate = createstoryScript.replace("<ASPECT_FILTER>", aspectFilter)
        return runFfmpegCommand(
            commandTemplate = commandTemplate,
            path = path,
            videoUri = videoUri,
            duration = trimmedDuration,
            startPosition = video.startPosition,
            endPosition = video.endPosition,
        )
    }

    private suspend fun processAudioUpload(upload: FileToUpload): Pair<Int, Uri> {
        val audio = upload.media as Media.Audio
        // Cover 0 gives the avatar video, 1 the timer, 2 the equalizer and 4 the tape; any other
        // value, including 3, gives the wave.
        val (commandTemplate, outputUri) = when (audio.selectedCover) {
            0 -> FfmpegCommandFactory.INSTANCE.createAvatarVideo(DralarixApp.applicationContext, audio)
            1 -> FfmpegCommandFactory.INSTANCE.createTimerVideo(DralarixApp.applicationContext, audio, false)
            2 -> FfmpegCommandFactory.INSTANCE.createEqualizerVideo(DralarixApp.applicationContext, audio)
            4 -> FfmpegCommandFactory.INSTANCE.createTapeVideo(DralarixApp.applicationContext, audio)
            else -> FfmpegCommandFactory.INSTANCE.createWaveVideo(DralarixApp.applicationContext, audio)
        }
        // Stored before running, so the output Uri stays on the upload whatever the return code.
        upload.tempVideoUri = outputUri

        val returnCode = executeFfmpeg(audio.duration, commandTemplate)
        // Throws a NullPointerException when the factory returned no output Uri.
        return Pair(returnCode, outputUri!!)
    }

    suspend fun getAudioClipUri(upload: FileToUpload): Uri {
        AppLogger.logMessage("getAudioClipUri")
        val (returnCode, outUri) = processAudioUpload(upload)
        AppLogger.logMessage("outUri: $outUri")
        if (returnCode == FfmpegHelper.successCode()) return outUri
        if (returnCode == FfmpegHelper.cancelCode())
            throw Exception(DralarixApp.applicationContext.getString(R.string.video_processing_cancel))
        else
            throw Exception(DralarixApp.applicationContext.getString(R.string.video_processing_error))
    }

    /**
     * Success yields the Uri that convertVideo stored through createOutputUri; cancel and other
     * codes throw with their own messages.
     */
    private suspend fun convertVideoForUpload(upload: FileToUpload, needsSquareCrop: Boolean): Uri {
        return when (convertVideo(upload, needsSquareCrop)) {
            FfmpegHelper.successCode() -> upload.tempVideoUri!!
            FfmpegHelper.cancelCode() -> throw Exception(DralarixApp.applicationContext.getString(R.string.video_processing_cancel))
            else -> throw Exception(DralarixApp.applicationContext.getString(R.string.video_processing_error))
        }
    }

    suspend fun runFfmpegCommand(
        commandTemplate: String,
        path: String,
        videoUri: String,
        duration: Long,
        startPosition: Long,
        endPosition: Long,
    ): Int {
        // Strips the program name, leaving only arguments; replace removes every occurrence of
        // "ffmpeg ", not just the leading one.
        val commandBody = commandTemplate.replace("ffmpeg ", "")
        // Start 5000 ms and end 65000 ms give <START_TIME> "00:00:05.000" and <DURATION>
        // "00:01:00.000".
        val startString = formatTimestamp(startPosition)
        // All callers pass duration equal to endPosition minus startPosition, so progress and the
        // -to value cover the same span.
        val durationString = formatTimestamp(endPosition - startPosition)

        val rawCommand = commandBody
            .replace("<START_TIME>", startString)
            .replace("<DURATION>", durationString)
            .replace("<INPUT_FILE>", path)
            .replace("<OUTPUT>", videoUri)

        AppLogger.logMessage("rawCommand: $rawCommand")
        return executeFfmpeg(duration, rawCommand)
    }

    private suspend fun executeFfmpeg(duration: Long, rawCommand: String): Int {
        return FfmpegHelper.executeCommand(
            command = rawCommand,
            duration = duration,
            showProgress = true,
            callbackProgress = ReturnCodeCallback,
        ).also { AppLogger.logMessage("returnCode: $it") }
    }

    /**
     * Hours wrap at 24. Example: 90061001 ms gives 25 hours, so it prints 01:01:01.001.
     */
    fun formatTimestamp(value: Long): String =
        String.format(
            Locale.ENGLISH,
            "%02d:%02d:%02d.%03d",
            value / 3600000 % 24,
            value / 60000 % 60,
            (value / 1000) % 60,
            value % 1000,
        )

    /**
     * Keeps only digits and their last nine, so the result fits in an Int. Example: "ab12c34"
     * gives 1234. Input with no digits throws NumberFormatException.
     */
    fun parseDigits(input: String): Int = input.filter { it.isDigit() }.takeLast(9).toInt()

    /**
     * Images delete their cropped Uri and videos their cover Uri; other media do nothing.
     */
    fun deleteMediaCover(media: Media) {
        try {
            when (media) {
                is Media.Image -> AppFileStorage.deleteUri(DralarixApp.applicationContext, media.croppedUri!!)
                is Media.Video -> AppFileStorage.deleteUri(DralarixApp.applicationContext, media.coverUri!!)
                else -> Unit
            }
        } catch (e: Exception) {
            e.toString()
        }
    }
}
