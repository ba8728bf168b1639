/*
 * Runs a queued post or story upload as a WorkManager job: it loads the pending record from Room
 * by the work id in the input data, prepares each media item, sends it in chunks over tus,
 * registers the returned file id with the API, and then submits the post or story. Videos that are
 * trimmed, too large or out of proportion are re-encoded with FFmpegKit, and audio posts are
 * rendered into a video from a background image, an avatar and text. One notification is started
 * first and then updated from the chunk loop, using byte counters shared by every file of the job.
 * On success the record is deleted; on failure the job is retried when no network is available,
 * and otherwise the record goes back to drafts and a failure notification is shown.
 */
package com.dralarix.android.util.upload.work_manger

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.arthenica.ffmpegkit.LogCallback
import com.arthenica.ffmpegkit.StatisticsCallback
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.local.UploadDataInformation
import com.dralarix.android.data.model.local.UploadStoryDataClass
import com.dralarix.android.data.model.post.upload.PostSlideObject
import com.dralarix.android.data.model.story.UploadStory
import com.dralarix.android.data.model.story.post_to_story.MetaData
import com.dralarix.android.data.room.NotificationDB
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.android.networks.ServerOverride
import com.dralarix.database.utils.UserSettings
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.media.Pin
import com.dralarix.database.model.file.FileToUpload
import com.google.gson.Gson
import org.koin.java.KoinJavaComponent

import io.tus.java.client.TusClient
import io.tus.java.client.TusURLMemoryStore
import io.tus.java.client.TusUpload

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.min

import kotlinx.coroutines.runBlocking

import unnamed.BitmapUtil
import unnamed.FileUtil
import unnamed.FileUtils
import unnamed.NotificationHelper
import unnamed.PostDao
import unnamed.StoryDao
import unnamed.UploadApi
import unnamed.WorkMangerDao
import unnamed.checkUriAccess
import unnamed.postStory
import unnamed.saveStoryFile
import unnamed.saveUploadedFile
import unnamed.submitPost

/**
 * UploaderWorker handles background uploads of posts and stories.
 * It shows upload notifications, transcodes media with FFmpeg, uploads the files,
 * submits the post or story to the API and keeps the upload records in Room up to date.
 *
 * @property _context Context the worker was created with
 */
class UploaderWorker(
    val _context: Context,
    parameters: WorkerParameters,
) : Worker(_context, parameters) {

    /**
     * Story loaded by runStoryUpload. It is kept as a field so the catch block can pass it to
     * handleFailure, which first checks isInitialized because the lookup itself may be what
     * failed.
     */
    lateinit var globalStory: UploadStoryDataClass
    /**
     * Assigned inside findPostByWorkId together with workMangerDao, and later used by
     * handleFailure and finalizePost, so those calls depend on the lookup having run first.
     */
    lateinit var postDao: PostDao
    /**
     * Assigned inside findStoryByWorkId and later used to delete the story or mark it as draft.
     */
    lateinit var storyDao: StoryDao
    lateinit var workMangerDao: WorkMangerDao
    /**
     * Bytes of the files already fully sent in this job. uploadFile adds each finished file's
     * length, so the next file's percentage starts where the previous file ended.
     */
    var uploadedBytes = 0L
    /**
     * Progress denominator. It is set from calculateTotalSize before the first upload and is built
     * from the media sizes stored in the record.
     */
    var totalBytes = 0L
    /**
     * Preview URI and kind of the post's main slide. It serves as the notification image and as
     * the cover file that is uploaded first.
     */
    var mainUpload: Pair<Uri, String>? = null
    /**
     * Source of the DAOs. Both lookups read it, so it must be initialised before either of them
     * runs. finalizePost and runStoryUpload delete records only when it is initialised.
     */
    lateinit var notificationDB: NotificationDB
    /**
     * Increased only when handleFailure chooses to retry, and used in the log message.
     */
    var retryCount = 0
    /**
     * Set as soon as the post is loaded, so that a later exception can put the record back into
     * drafts.
     */
    var uploadInfo: UploadDataInformation? = null
    /**
     * Id returned by showStartNotification. It stays 0 when no start notification was shown, and
     * it is the id that handleFailure cancels or replaces with a failure message.
     */
    var notificationId: Int = 0
    lateinit var notificationHelper: NotificationHelper
    /**
     * Resolved from Koin on the first getApi call and reused for the rest of the job.
     */
    val apiClient by lazy {
        KoinJavaComponent.get<UploadApi>(UploadApi::class.java)
    }

    fun getApi(): UploadApi = apiClient

    /**
     * Runs the story or the post upload, depending on the input data.
     *
     * @return Result indicating success, failure, or retry.
     */
    override fun doWork(): Result {
        // Run the long running upload in a blocking coroutine on the worker thread
        return runBlocking {
            // The is_story input key chooses the flow. When the key is missing it defaults to
            // false, so the post flow runs. Each flow catches its own exceptions and turns them
            // into a Result.
            if (inputData.getBoolean("is_story", false)) runStoryUpload() else runPostUpload()
        }
    }

    /**
     * Executes the post upload workflow: main slide, its video or audio track, the other slides
     * and finally the post itself.
     */
    suspend fun runPostUpload(): Result {
        try {
            // Throws when no non-draft row matches the work id. The catch block then calls
            // handleFailure while uploadInfo is still null, so no record is changed.
            val dataUpload = findPostByWorkId(inputData.getString("work_manger_id"))!!

            val isMainVideo = dataUpload.mainSlide.media is Media.Video
            // Stored before any media work starts, so that every later exception can return this
            // post to drafts.
            uploadInfo = dataUpload
            val uploadProgressTotalSlide = if (isMainVideo) {
                dataUpload.slideList.size + 2
            } else {
                dataUpload.slideList.size + 1
            }

            // Filled in slide order by uploadSlides and then sent with submitPost.
            val slidesIds: ArrayList<Long> = ArrayList()

            // 1. Prepare Main Media Thumbnail/Cover Uri
            mainUpload = getMainMediaUri(dataUpload)

            // 2. Collect the slide media for the size calculation
            val rawMediaList = ArrayList<Media>()
            // The list may still contain the main slide. calculateTotalSize leaves it out by id,
            // so its size is not counted twice.
            for (slide in dataUpload.slideList) {
                slide.media?.let { rawMediaList.add(it) }
            }

            // 3. Compute total size of files
            totalBytes = calculateTotalSize(dataUpload.mainSlide, rawMediaList.toList(), true)

            // 4. Initialise notification helper
            notificationHelper = NotificationHelper(DralarixApp.applicationContext)
            // The helper and the start notification must exist before any upload, because
            // uploadFile reads notificationHelper on every chunk.
            notificationId = notificationHelper.showStartNotification(
                mainUpload!!.first,
                DralarixApp.applicationContext.getString(R.string.starting_upload)
            )

            // 5. Upload main cover
            val mainSlideImageId = uploadAndGetId(
                w = mainUpload!!,
                postType = "IMAGE",
                upload = dataUpload.mainSlide,
                api = getApi(),
            )

            // The cover is always uploaded first, as IMAGE, whatever kind the main slide is. A
            // video post then uploads its re-encoded clip and an audio post its rendered video,
            // both as VIDEO. An image post sends -1 as the video id.
            val mainSlideVideoId: Long
            // 6. Upload main video (video or audio post)
            if (dataUpload.mainSlide.media is Media.Video) {
                val videoMime = transcodeVideo(
                    upload = dataUpload.mainSlide,
                )
                mainSlideVideoId = uploadAndGetId(
                    w = videoMime,
                    postType = "VIDEO",
                    upload = dataUpload.mainSlide,
                    api = getApi(),
                )
            } else if (dataUpload.mainSlide.media is Media.Audio) {
                // Renders the audio, its background and its avatar into an MP4 before uploading. A
                // non-zero FFmpeg return code throws here and aborts the whole post.
                val audioMime = convertAudioToVideo(
                    upload = dataUpload.mainSlide,
                )
                mainSlideVideoId = uploadAndGetId(
                    w = audioMime,
                    postType = "VIDEO",
                    upload = dataUpload.mainSlide,
                    api = getApi(),
                )
            } else {
                mainSlideVideoId = -1L
            }

            // 7. Upload slideshow gallery items
            uploadSlides(
                this@UploaderWorker,
                dataUpload,
                slidesIds,
            )

            // 8. Submit the post to the server
            submitPost(
                dataUpload,
                mainSlideImageId,
                mainSlideVideoId,
                slidesIds,
            )

            // 9. Cleanup temporary media covers on device
            dataUpload.mainSlide.media?.let { deleteTempFile(it) }
            // The cleanup, the finished notification and the record deletion run only after
            // submitPost returned without throwing. A failed submit therefore leaves the record
            // and its temporary cover in place for the draft.
            notificationHelper.showFinishedNotification(DralarixApp.applicationContext.getString(R.string.uploaded_finish))
            finalizePost(dataUpload, postDao, workMangerDao)
            return Result.success(
                workDataOf(
                    "UPLOAD_RESPONSE" to DralarixApp.applicationContext.getString(R.string.uploaded_finish),
                )
            )
        } catch (e: Exception) {
            // e.message may be null; handleFailure then shows the generic failure text in the
            // notification.
            return handleFailure(e.message, information = uploadInfo)
        }
    }

    /**
     * Deletes the cropped image or the video cover left by the editor; audio and other kinds are
     * ignored. Any error, including a null URI hitting !!, is caught and dropped, so cleanup never
     * fails the upload.
     */
    fun deleteTempFile(media: Media) {
        try {
            when (media) {
                is Media.Image -> {
                    // From Android 10 the URI is deleted through the content resolver. Before
                    // that, the URI's path is treated as a file path and deleted directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        DralarixApp.applicationContext.contentResolver.delete(media.croppedUri!!, null, null)
                    } else {
                        val path = media.croppedUri!!.path
                        if (path != null) {
                            File(path).delete()
                        }
                    }
                }

                is Media.Video -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        DralarixApp.applicationContext.contentResolver.delete(media.coverUri!!, null, null)
                    } else {
                        val path = media.coverUri!!.path
                        if (path != null) {
                            File(path).delete()
                        }
                    }
                }

                else -> {}
            }
        } catch (ex: Exception) {
            ex.toString()
        }
    }

    /**
     * Executes the story upload workflow, handling multiple media items (Image/Video).
     */
    suspend fun runStoryUpload(): Result {
        try {
            // 1. Fetch the story data from the database using the current work ID
            val workId = inputData.getString("work_manger_id")
            // The !! throws when the row is missing. globalStory then stays uninitialised, which
            // the catch block checks before passing it on.
            globalStory = findStoryByWorkId(workId)!!
            val dummy = globalStory

            // 2. Prepare the notification preview for the first item (image or video frame)
            val isMainVideo = dummy.mediaList[0] is Media.Video

            // For a video, the frame at the one-second mark is written to a cache PNG. If either
            // step fails, the URI is null and no start notification is shown. An empty media list
            // throws on index 0 and ends in handleFailure.
            val mainUploadUri = if (isMainVideo) {
                val frame = extractThumbnail(DralarixApp.applicationContext, dummy.mediaList[0].uri)
                if (frame != null) saveBitmapToCache(this, DralarixApp.applicationContext, frame) else null
            } else {
                dummy.mediaList[0].uri
            }

            // 3. Initialize the notification with the starting status
            notificationHelper = NotificationHelper(DralarixApp.applicationContext)
            if (mainUploadUri != null) {
                notificationId = notificationHelper.showStartNotification(
                    mainUploadUri,
                    DralarixApp.applicationContext.getString(R.string.starting_upload)
                )
            } else {
                Log.e("NotificationError", "Failed to create notification URI")
            }
            val uploadProgressTotal = dummy.mediaList.size

            // 4. Calculate total payload size for progress tracking
            totalBytes = calculateTotalSize(
                upload = null,
                dataUpload = dummy.mediaList,
                hasMainSlide = false
            )

            // 5. Sequence the upload of each media item in the story
            val mediaItems = dummy.mediaList.map { FileToUpload(media = it) }

            // Items are uploaded one after another in list order. uploadedBytes therefore only
            // grows across them, and the notification shows one combined percentage.
            for (uploadSlide in mediaItems) {
                if (uploadSlide.media is Media.Video) {
                    val videoResult = transcodeVideo(upload = uploadSlide)
                    uploadStory(
                        w = videoResult,
                        postType = "VIDEO",
                        name = uploadSlide.media!!.name,
                        data = null,
                        api = getApi()
                    )
                } else {
                    // Images are uploaded from their cropped copy, not from the original URI. Pin
                    // metadata is attached only when the media has a pin.
                    val imageResult = Pair(
                        (uploadSlide.media!! as Media.Image).croppedUri!!,
                        "IMAGE"
                    )
                    uploadStory(
                        w = imageResult,
                        postType = "IMAGE",
                        name = uploadSlide.media!!.name,
                        data = if (uploadSlide.media!!.pin != null) buildMetaData(
                            media = uploadSlide.media!!
                        ) else null,
                        api = getApi()
                    )
                }
            }

            // 6. Finish up: Notify completion, update DB, and clean temp files
            notificationHelper.showFinishedNotification(DralarixApp.applicationContext.getString(R.string.uploaded_finish))

            val storyDao = storyDao
            // The story row is removed only when notificationDB is initialised. The local storyDao
            // is the field that findStoryByWorkId set.
            if (::notificationDB.isInitialized) {
                storyDao.delete(dummy)
            }

            // Temporary files are deleted only after every item was posted, so a failure part way
            // through keeps them for the draft.
            for (media in dummy.mediaList) {
                deleteTempFile(media)
            }

            return Result.success(
                workDataOf("UPLOAD_RESPONSE" to DralarixApp.applicationContext.getString(R.string.uploaded_finish))
            )

        } catch (exception: Exception) {
            // When the lookup itself failed, null is passed and no story row is marked as draft.
            return handleFailure(exception.message, usdc = if (::globalStory.isInitialized) globalStory else null)
        }
    }

    /**
     * Grabs the frame at one second of the video, or null when it can't be read.
     */
    fun extractThumbnail(context: Context, videoUri: Uri): Bitmap? {
        // The retriever is released in finally on both the success path and the error path.
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, videoUri)
            // getFrameAtTime takes microseconds, so 1000 * 1000 asks for the frame at one second.
            // With this overload the nearest sync frame is returned.
            retriever.getFrameAtTime(1000 * 1000L)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            retriever.release()
        }
    }

    /**
     * Wraps the media's single pin in a one-element list. If pin were null every field would be
     * null, which is why callers build it only when a pin is set.
     */
    fun buildMetaData(
        media: Media
    ): MetaData {
        val pin = Pin(
            media.pin?.dx,
            media.pin?.dy,
            media.pin?.height,
            media.pin?.pinId,
            media.pin?.width
        )
        val pinList = ArrayList<Pin>()
        pinList.add(pin)

        return MetaData(pinList)

    }

    /**
     * Sums media sizes for the progress denominator. With hasMainSlide, the main slide's size
     * comes from upload and every listed item with a different id is added. For example, a 5 MB
     * main slide plus a list holding that slide, a 2 MB image and an 8 MB video gives 15 MB.
     * Without it, upload is null and every listed item is added. A null list leaves only the main
     * slide's size.
     */
    fun calculateTotalSize(
        upload: FileToUpload?,
        dataUpload: List<Media>?,
        hasMainSlide: Boolean
    ): Long {
        var totalSize: Long = upload?.media?.size ?: 0
        if (hasMainSlide) {
            dataUpload?.let { list ->
                for (m in list) {
                    println("dataUpload: $m")
                    // This branch requires upload and its media to be non-null; the !! throws
                    // otherwise.
                    if (upload?.media!!.id != m.id) {
                        totalSize += if (m is Media.Video) {
                            m.size
                        } else {
                            m.size
                        }
                    }
                }
            }
        } else {
            dataUpload?.let { list ->
                for (m in list) {
                    println("dataUpload: $m")
                    totalSize += if (m is Media.Video) {
                        m.size
                    } else {
                        m.size
                    }
                }
            }
        }
        return totalSize
    }

    /**
     * Chooses between retry and failure by checking the network at the moment of failure, not by
     * the kind of exception.
     */
    fun handleFailure(
        e: String?,
        information: UploadDataInformation? = null,
        usdc: UploadStoryDataClass? = null
    ): Result {
        // With no Wi-Fi or cellular transport, the progress notification is cancelled and
        // WorkManager is asked to run the job again later. The record is left untouched, so the
        // next run finds it by the same work id.
        if (!isNetworkAvailable()) {
            Log.e("UploaderWorker", "No internet connection. Pausing worker.")
            // Clear notification if paused
            if (::notificationHelper.isInitialized) notificationHelper.notificationManager.cancel(notificationId)
            retryCount++
            Log.e(
                "UploaderWorker",
                "Retrying... Attempt $retryCount" + "dddddd" + "$e"
            )
            return Result.retry()
        } else {
            // Put the local record back into drafts
            if (information != null) {
                // The in-memory object is changed as well, but only markAsDraft writes to the
                // database, and it finds the row by id.
                information.isDraft = 1
                information.workMangerId = ""
                val postDao = postDao
                val result = postDao.markAsDraft(information.id)
                Log.e("UploaderWorker", "result $result")
            } else if (usdc != null) {
                usdc.isDraft = 1
                usdc.workMangerId = ""
                val storyDao = storyDao
                val result = storyDao.markAsDraft(usdc.id)
                Log.e("UploaderWorker", "result $result")

            }
            // A message that begins with error running ffprobe is shown as the cancel text. Any
            // other message is shown as it is, and a null message falls back to the generic
            // failure text.
            val errorMessage = e?.let {
                if (it.startsWith("error running ffprobe"))
                    DralarixApp.applicationContext.getString(R.string.upload_canceled)
                else
                    it

            }
            if (::notificationHelper.isInitialized) notificationHelper.showFailedNotification(
                notificationId,
                errorMessage ?: DralarixApp.applicationContext.getString(R.string.uploaded_failed)
            )
            Log.e("UploaderWorkerUploaderWorker", "$errorMessage")
            // The output data always carries the generic failure text, not the detailed message.
            return Result.failure(
                workDataOf("UPLOAD_RESPONSE" to DralarixApp.applicationContext.getString(R.string.uploaded_failed))
            )
        }
    }

    /**
     * Renders a millisecond count as HH:MM:SS.mmm for FFmpeg time options. For example, 3,723,456
     * ms becomes 01:02:03.456. Hours wrap at 24.
     */
    fun formatTime(timeMs: Long): String {
        val milliseconds = timeMs % 1000
        val seconds = (timeMs / 1000) % 60
        val minutes = (timeMs / (1000 * 60)) % 60
        val hours = (timeMs / (1000 * 60 * 60)) % 24

        return String.format(
            Locale.ENGLISH,
            "%02d:%02d:%02d.%03d",
            hours,
            minutes,
            seconds,
            milliseconds
        )
    }

    /**
     * Picks the preview of the main slide.
     *
     * @param upload Data information parameters.
     * @return [Pair] of the preview URI and its type.
     */
    fun getMainMediaUri(upload: UploadDataInformation): Pair<Uri, String> {
        // The second element only labels the kind; uploadAndGetId ignores it and uses its own
        // postType. Throws when the needed URI or the media is null.
        return when (val media = upload.mainSlide.media) {
            is Media.Video -> {
                Pair(media.coverUri!!, "VIDEO")
            }
            is Media.Audio -> {
                Pair(media.coverUri!!, "AUDIO")
            }
            else -> {
                Pair((media!! as Media.Image).croppedUri!!, "IMAGE")
            }
        }
    }

    /**
     * Uploads a media file and registers it, returning the id of the created file.
     *
     * @param w Pair of the file URI and its type.
     * @param postType Metadata stating image/video type.
     * @param upload Slide whose media name is used for the upload.
     * @param api Repository used for the API call.
     * @return File ID as a long integer.
     */
    suspend fun uploadAndGetId(
        w: Pair<Uri, String>,
        postType: String,
        upload: FileToUpload?,
        api: UploadApi
    ): Long {
        // Uploads first, then registers the returned id string. If the media has no name, 1 is
        // used as the name of the local copy.
        val outUri = w.first
        val fileUri = uploadFile(
            outUri,
            postType,
            upload?.media?.name ?: "1"
        )
        // The API answers with the numeric id that the post submission later refers to.
        val response = api.saveUploadedFile(
            UserSettings.token,
            fileUri,
            postType
        )
        return response.responseObject.id
    }

    /**
     * Uploads the file with tus in chunks while reporting progress, and returns the file id.
     */
    fun uploadFile(uri: Uri, type: String, fileName: String): String {
        // The URI is copied to a local file only to check that it exists and to measure its
        // length. The bytes that are sent come from a fresh stream opened on the URI.
        println("upload uri: $uri")
        val file = FileUtils.copyUriToFile(DralarixApp.applicationContext, uri, fileName)
        if (file == null || !file.exists()) {
            throw Exception(DralarixApp.applicationContext.getString(R.string.file_not_found_error))
        }
        // Files over maxFileSize throw before any network traffic, which aborts the current post
        // or story.
        if (file.length() > maxFileSize) {
            throw Exception(DralarixApp.applicationContext.getString(R.string.large_file_error))
        }
        val length = file.length()
        // One percent of the file per chunk, kept between 64 KB and 1 MB
        val chunkSize = (length / 100).coerceIn(65536L, 1048576L).toInt()
        checkUriAccess(uri, DralarixApp.applicationContext)
        // A new client and a new in-memory URL store are created for each file, so resume data
        // lives only for this call.
        val client = TusClient()
        client.headers = mapOf("Authorization" to UserSettings.token)
        client.uploadCreationURL = URL(ServerOverride.rewrite("https://gateway.site.example/api/v1/files/"))
        client.enableResuming(TusURLMemoryStore())
        client.enableResuming(TusURLMemoryStore())
        val upload = TusUpload()
        upload.size = length
        // The upload reads from the original URI through the content resolver, not from the local
        // copy.
        val stream = DralarixApp.applicationContext.contentResolver.openInputStream(uri)
        upload.setInputStream(stream)
        // Key for the URL store: the same URI and length map to the same stored upload URL.
        upload.fingerprint = "$uri-$length"
        upload.metadata = mapOf(
            "Authorization" to UserSettings.token,
            "type" to type,
            "metadata" to ""
        )
        val uploader = client.resumeOrCreateUpload(upload)
        uploader.setChunkSize(chunkSize)
        // uploadChunk returns the number of bytes sent and -1 once the whole upload is done, which
        // ends the loop. isStopped also ends it when WorkManager stops the worker.
        while (!isStopped && uploader.uploadChunk() > 0) {
            setProgressAsync(
                workDataOf(
                    "uploadedBytes" to uploadedBytes + uploader.offset,
                    "totalBytes" to totalBytes
                )
            )
            val helper = notificationHelper
            // Percentage over the whole job. With totalBytes 10,000,000, 4,000,000 uploadedBytes
            // from earlier files and an offset of 1,000,000, progress is 50.
            val progress = ((uploadedBytes.toFloat() + uploader.offset) / totalBytes * 100).toInt()
            val message = DralarixApp.applicationContext.getString(R.string.wait_for_finish_upload)
            // Without notification permission the notification update is skipped, but the
            // WorkManager progress above was already published.
            if (ContextCompat.checkSelfPermission(
                    helper.context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                continue
            }
            helper.largeNotificationLayout.setTextViewText(R.id.titleTxt, message)
            helper.smallNotificationLayout.setTextViewText(R.id.titleTxt, message)
            val notification = helper.buildNotification(progress, android.R.drawable.stat_sys_upload)
            helper.notificationManager.notify(helper.notificationId, notification)
        }
        // Counts the whole file as uploaded, so the next file's percentage starts from this point.
        uploadedBytes += length
        uploader.finish()
        if (file.exists()) {
            file.delete()
        }
        // The file id is the last path segment of the upload URL the server assigned.
        val response = uploader.uploadURL.toString()
        println("uploader response: $response")
        return Uri.parse(response).lastPathSegment!!
    }

    /**
     * Saves bitmap to cache and Returns Uri
     */
    fun saveBitmapToCache(
        deferred: UploaderWorker, context: Context,
        bitmap: Bitmap
    ): Uri? {
        // Writes the bitmap as PNG to a fixed cache file name, so each call replaces the previous
        // frame. Returns null when writing fails. The quality value has no effect for PNG.
        return try {
            val filename = "frame_image.png"
            val file = File(context.cacheDir, filename)

            FileOutputStream(file).use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                it.flush()
            }

            Uri.fromFile(file)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Removes the finished post and its work entry from the database.
     */
    fun finalizePost(
        dataUpload: UploadDataInformation,
        postDao: PostDao,
        workMangerDao: WorkMangerDao
    ) {
        // Deletes the finished post row and its work-manager entry by the post's work id, but only
        // when notificationDB is initialised.
        if (::notificationDB.isInitialized) {
            postDao.delete(dataUpload)
            val workId = dataUpload.workMangerId
            workMangerDao.deleteByWorkMangerId(workId)
        }
    }

    /**
     * Converts an audio post to a video.
     *
     * @param upload Slide upload information item.
     * @return Pair of the video URI and the video type.
     */
    suspend fun convertAudioToVideo(upload: FileToUpload): Pair<Uri, String> {
        // Turns createAudioVideo's return code into a result. 0 gives the rendered URI; 255, which
        // is FFmpegKit's cancel code, throws the cancel message; any other code throws the
        // processing error.
        println("getAudioClipUri")
        val (state, outUri2) = createAudioVideo(upload = upload)
        println("outUri: $outUri2")
        return if (state == 0) {
            Pair(
                outUri2,
                "VIDEO"
            )
        } else if (state == 255) {
            throw Exception(DralarixApp.applicationContext.getString(R.string.video_processing_cancel))
        } else {
            throw Exception(DralarixApp.applicationContext.getString(R.string.video_processing_error))
        }
    }


    /**
     * Loads the post that belongs to the given work id.
     *
     * @param workMangerId Work id the post was queued with.
     * @return The matching [UploadDataInformation], or null.
     */
    @SuppressLint("Range")
    fun findPostByWorkId(workMangerId: String?): UploadDataInformation? {
        // Takes the DAOs from notificationDB and stores them in the fields that handleFailure and
        // finalizePost use later. It then runs a hand-written Room query on the calling thread.
        postDao = notificationDB.postDao()
        workMangerDao = notificationDB.workMangerDao()

        val postDao = postDao
        fun queryUploadDataInformation(stringQuery: String?): UploadDataInformation? {
            // Only non-draft rows match. When more than one row has the work id, the one with the
            // lowest id is returned.
            val sql = "SELECT * FROM post where isDraft=0 AND workMangerId= ? ORDER BY id"
            val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1)
            // A null work id binds SQL NULL. workMangerId = NULL matches no row, so the result is
            // then null.
            if (stringQuery == null) _statement.bindNull(1) else _statement.bindString(1, stringQuery)

            // Room throws if this runs inside a suspending transaction; this blocking query must
            // run outside one.
            postDao.db.assertNotSuspendingTransaction()
            val _cursor: Cursor =
                query(postDao.db, _statement, false)

            try {
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
                val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
                val _cursorIndexOfIsCommentDisabled: Int =
                    getColumnIndexOrThrow(_cursor, "isCommentDisabled")
                val _cursorIndexOfMainSlide: Int = getColumnIndexOrThrow(_cursor, "mainSlide")
                val _cursorIndexOfSlideList: Int = getColumnIndexOrThrow(_cursor, "slideList")
                val _cursorIndexOfIsDraft: Int = getColumnIndexOrThrow(_cursor, "isDraft")
                val _cursorIndexOfWorkMangerId: Int = getColumnIndexOrThrow(_cursor, "workMangerId")
                val _cursorIndexOfWorkMangerBuildId: Int =
                    getColumnIndexOrThrow(_cursor, "workMangerBuildId")

                // Only the first row is read, and an empty cursor gives null.
                return if (_cursor.moveToFirst()) {
                    val _tmpId: Long?
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                    }
                    val _tmpTitle: String?
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                    }
                    val _tmpDescription: String?
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                    }
                    val _tmpCategory: Int?
                    if (_cursor.isNull(_cursorIndexOfCategory)) {
                        _tmpCategory = null
                    } else {
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory)
                    }
                    val _tmpIsCommentDisabled: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfIsCommentDisabled)
                    // Booleans are stored as integers, and any non-zero value reads as true.
                    _tmpIsCommentDisabled = _tmp != 0
                    val _tmpMainSlide: String?
                    if (_cursor.isNull(_cursorIndexOfMainSlide)) {
                        _tmpMainSlide = null
                    } else {
                        _tmpMainSlide = _cursor.getString(_cursorIndexOfMainSlide)
                    }
                    // mainSlide and slideList are stored as serialised text and decoded by the
                    // DAO's converters.
                    val _tmpMainSlide_1: FileToUpload =
                        postDao.fileToUploadTypeConverters.stringToFileToUpload(_tmpMainSlide)
                    val _tmpSlideList: String?
                    if (_cursor.isNull(_cursorIndexOfSlideList)) {
                        _tmpSlideList = null
                    } else {
                        _tmpSlideList = _cursor.getString(_cursorIndexOfSlideList)
                    }
                    val _tmpSlideList_1: List<FileToUpload> =
                        postDao.fileToUploadListConverter.toFileToUploadList(
                            _tmpSlideList
                        )
                    val _tmpIsDraft: Int
                    _tmpIsDraft = _cursor.getInt(_cursorIndexOfIsDraft)
                    val _tmpWorkMangerId: String?
                    if (_cursor.isNull(_cursorIndexOfWorkMangerId)) {
                        _tmpWorkMangerId = null
                    } else {
                        _tmpWorkMangerId = _cursor.getString(_cursorIndexOfWorkMangerId)
                    }
                    val _tmpWorkMangerBuildId: String?
                    if (_cursor.isNull(_cursorIndexOfWorkMangerBuildId)) {
                        _tmpWorkMangerBuildId = null
                    } else {
                        _tmpWorkMangerBuildId = _cursor.getString(_cursorIndexOfWorkMangerBuildId)
                    }
                    UploadDataInformation(
                        _tmpId,
                        _tmpTitle,
                        _tmpDescription,
                        _tmpCategory,
                        _tmpIsCommentDisabled,
                        _tmpMainSlide_1,
                        _tmpSlideList_1,
                        _tmpIsDraft,
                        _tmpWorkMangerId,
                        _tmpWorkMangerBuildId
                    )
                } else {
                    null
                }
            } finally {
                // The cursor is closed and the statement released on every path, including when a
                // column is missing and getColumnIndexOrThrow throws.
                _cursor.close()
                _statement.release()
            }
        }

        return queryUploadDataInformation(workMangerId)
    }

    @SuppressLint("Range")
    fun findStoryByWorkId(workMangerId: String?): UploadStoryDataClass? {
        // Same pattern as findPostByWorkId, applied to the story table; it sets only storyDao.
        storyDao = notificationDB.storyDao()

        val storyDao = storyDao
        fun queryUploadStory(uuid: String?): UploadStoryDataClass? {
            val sql = "SELECT * FROM story where isDraft=0 AND workMangerId= ? ORDER BY id"
            val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1)
            if (uuid == null) _statement.bindNull(1) else _statement.bindString(1, uuid)

            storyDao.db.assertNotSuspendingTransaction()
            val _cursor: Cursor =
                query(storyDao.db, _statement, false)

            try {
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfMediaList: Int = getColumnIndexOrThrow(_cursor, "mediaList")
                val _cursorIndexOfIsDraft: Int = getColumnIndexOrThrow(_cursor, "isDraft")
                val _cursorIndexOfWorkMangerId: Int = getColumnIndexOrThrow(_cursor, "workMangerId")
                val _cursorIndexOfWorkMangerBuildId: Int =
                    getColumnIndexOrThrow(_cursor, "workMangerBuildId")

                return if (_cursor.moveToFirst()) {
                    val _tmpId: Long?
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                    }
                    val _tmpMediaList: String?
                    if (_cursor.isNull(_cursorIndexOfMediaList)) {
                        _tmpMediaList = null
                    } else {
                        _tmpMediaList = _cursor.getString(_cursorIndexOfMediaList)
                    }
                    val _tmpMediaList_1: List<Media> =
                        storyDao.mediaTypeConverters.stringToMediaList(
                            _tmpMediaList
                        )
                    val _tmpIsDraft: Int
                    _tmpIsDraft = _cursor.getInt(_cursorIndexOfIsDraft)
                    val _tmpUuid: String?
                    if (_cursor.isNull(_cursorIndexOfWorkMangerId)) {
                        _tmpUuid = null
                    } else {
                        _tmpUuid = _cursor.getString(_cursorIndexOfWorkMangerId)
                    }
                    val _tmpWorkMangerBuildId: String?
                    if (_cursor.isNull(_cursorIndexOfWorkMangerBuildId)) {
                        _tmpWorkMangerBuildId = null
                    } else {
                        _tmpWorkMangerBuildId = _cursor.getString(_cursorIndexOfWorkMangerBuildId)
                    }
                    // Null work ids in the row become empty strings.
                    UploadStoryDataClass(
                        _tmpId,
                        _tmpMediaList_1,
                        _tmpIsDraft,
                        _tmpUuid ?: "",
                        _tmpWorkMangerBuildId ?: ""
                    )
                } else {
                    null
                }
            } finally {
                _cursor.close()
                _statement.release()
            }
        }

        return queryUploadStory(workMangerId)
    }

    /**
     * Transcodes the video with FFmpeg when it is trimmed, too large or has an unwanted aspect ratio.
     */
    suspend fun transcodeVideo(upload: FileToUpload): Pair<Uri, String> {
        // Decides whether the clip needs re-encoding. If it does, a new MP4 is rendered and its
        // URI returned; otherwise the original URI is returned unchanged. Media that is not a
        // video throws on the cast.
        val video = upload.media as Media.Video
        val needConvert: Boolean
        var isWeirdVideoSource = false
        // isSquare asks for a square crop.
        var needCrop: Boolean = video.isSquare
        val w = video.width
        val h = video.height
        if (w != null && h != null) {
            val ratio = w.toFloat() / h.toFloat()
            // Ratios below 0.5125 or above about 1.828 are flagged. For example, 720x1920 gives
            // 0.375 and is flagged.
            if (ratio < 0.5125f || ratio > 1.8277777f) {
                isWeirdVideoSource = true
            }

            // A square request on a clip already within 0.05 of 1:1 needs no crop: 1080x1080 gives
            // 1.0 and clears the flag.
            if (needCrop && abs(ratio - 1f) < 0.05f) {

                needCrop = false
            }
        }

        // حالت تبدیل: اگر از ابتدا تا انتها نیست یا اگر حجم زیاد است یا اگر در لیست کشیده‌های نامطلوب است
        needConvert =
            if (video.startPosition != 0L || video.endPosition != video.duration) {
                // A trimmed range forces a re-encode, and so does any of the size, ratio or crop
                // conditions below. An untrimmed clip, starting at 0 and ending at its duration,
                // with a normal ratio, a small size and no crop, is uploaded as it is.
                true
            } else if (video.size > AppSettings.maxVideoSizeInBytes || isWeirdVideoSource || needCrop) {
                true
            } else {
                false
            }

        val outUri = if (!needConvert) {
            upload.media!!.uri
        } else {
            val cacheDir = DralarixApp.applicationContext.cacheDir
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            // The output file is named after the current time in milliseconds and placed under the
            // Movies folder.
            val outputPath: String = "/converted_" + System.currentTimeMillis() + ".mp4"
            val dir = Environment.DIRECTORY_MOVIES + "/Site/"
            val uri: Uri? = FileUtil.createVideoUri(DralarixApp.applicationContext, outputPath, dir)
            // From Android 10 FFmpeg writes through a SAF parameter for the created URI. Earlier
            // versions get a plain path in the public Movies directory.
            val outPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FFmpegKitConfig.getSafParameterForWrite(
                    DralarixApp.applicationContext,
                    uri!!
                )
            } else {
                Environment.getExternalStoragePublicDirectory(dir).absolutePath + "/" + outputPath
            }
            println("outUri: $uri")

            // Kept on the slide so the URI can be returned after FFmpeg finishes.
            upload.tempVideoUri = uri
            val inPath = FFmpegKitConfig.getSafParameterForRead(
                DralarixApp.applicationContext,
                video.uri
            )
            // Trimmed length in milliseconds, handed on to executeFfmpeg.
            val duration = video.endPosition - video.startPosition

            val template: String
            if (needCrop) {
                // Crops to a square whose side is the shorter edge: 1920x1080 gives a crop of 1080
                // by 1080. Float toString puts values such as 1080.0 into the filter, and the crop
                // filter centres the window by default.
                val targetSide = min(video.height!!.toFloat(), video.width!!.toFloat())
                // جایگذاری عدد در رشته
                template =
                    ("ffmpeg -ss <START_TIME> " + "-i <INPUT_FILE> " + "-vcodec libx264 " + "-crf 27 -preset veryfast " + "-filter:v \"crop=<OUT_W>:<OUT_H>\" " + "-c:a copy " + "-to <DURATION> " + "<OUTPUT>")
                        .replace("<OUT_W>", targetSide.toString())
                        .replace("<OUT_H>", targetSide.toString())
            } else if (video.width != null && video.height != null) {

                val ratio =
                    video.width!!.toFloat() / video.height!!.toFloat()

                // محدوده 0.5625 (9:16) تا 1.7778 (16:9)
                val isOutsideRatio = ratio < 0.5625f || ratio > 1.7777778f

                if (isOutsideRatio) {
                    // محاسبه باید بر اساس ابعاد ویدیو اصلی باشد (قبل از اسکیل)
                    val originalH = video.height!!.toFloat()
                    val originalW = video.width!!.toFloat()

                    // Portrait clips keep their width and get a height of 16/9 times it: 720 wide
                    // gives 720 by 1280. Other clips keep their height and get a width of 16/9
                    // times it: 2560x1080 gives 1920 by 1080.
                    var cw = min(
                        originalH, originalW
                    )
                    val ch: Float

                    if (originalH > originalW) {
                        ch = 16 * cw / 9
                    } else {
                        ch = originalH
                        cw = 16 * ch / 9
                    }

                    template =
                        ("ffmpeg -ss <START_TIME> " + "-i <INPUT_FILE> " + "-vcodec libx264 " + "-crf 27 -preset veryfast " + "-filter:v \"crop=<OUT_W>:<OUT_H>\" " + "-c:a copy " + "-to <DURATION> " + "<OUTPUT>")
                            .replace("<OUT_W>", cw.toString()).replace("<OUT_H>", ch.toString())
                } else {

                    // Within range there is no crop. The picture is scaled to 640 pixels wide, and
                    // -2 keeps the ratio with an even height.
                    template =
                        "ffmpeg -ss <START_TIME> " + "-i <INPUT_FILE> " + "-vcodec libx264 " + "-crf 27 -preset veryfast " + "-c:a copy " + "-vf scale=640:-2 " + "-to <DURATION> " + "<OUTPUT>"
                }

            } else {

                template =
                    "ffmpeg -ss <START_TIME> " + "-i <INPUT_FILE> " + "-vcodec libx264 " + "-crf 27 -preset veryfast " + "-c:a copy " + "-vf scale=640:-2 " + "-to <DURATION> " + "<OUTPUT>"

            }

            val startTime = video.startPosition
            val endTime = video.endPosition


            // -ss sits before -i, so input timestamps restart at zero and -to then works as a
            // length. That is why <DURATION> is end minus start. Trimming 5,000 to 20,000 ms gives
            // -ss 00:00:05.000 and -to 00:00:15.000. The leading "ffmpeg " is removed because
            // FFmpegKit takes only the arguments.
            val local =
                template.replace("ffmpeg ", "")
                    .replace("<START_TIME>", formatTime(startTime))
                    .replace("<DURATION>", formatTime(endTime - startTime))
                    .replace("<INPUT_FILE>", inPath).replace("<OUTPUT>", outPath)


            println("rawCommand: $local")
            // Return code 0 means success, 255 is FFmpegKit's cancel code, and anything else is
            // treated as a processing error.
            val state = executeFfmpeg(local, duration)
            if (state == 0) {
                upload.tempVideoUri!!
            } else if (state == 255) {
                throw Exception(DralarixApp.applicationContext.getString(R.string.video_processing_cancel))
            } else {
                throw Exception(DralarixApp.applicationContext.getString(R.string.video_processing_error))
            }
        }
        return Pair(
            outUri,
            "VIDEO"
        )
    }

    /**
     * Checks whether a Wi-Fi or cellular connection is active.
     */
    fun isNetworkAvailable(): Boolean {
        // Counts only Wi-Fi and cellular transports as available. Before Android 6 it always
        // reports true.
        val connectivityManager =
            _context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(network) ?: return false
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            )
        }
        return true
    }

    /**
     * Builds the multi-layer FFmpeg filter graph that turns an audio post into a video.
     */
    suspend fun createAudioVideo(
        upload: FileToUpload,
    ): Pair<Int, Uri> {

        // Lays out a 1024 by 1024 frame: a square background, a 512 pixel avatar cut to a circle,
        // a bold title, the username, a fixed label, a logo in the corner, and a progress bar with
        // a moving thumb and a remaining-time counter. It is rendered at 5 frames per second for
        // the length of the audio.
        val audio = upload.media as Media.Audio
        val context = DralarixApp.applicationContext
        // Seconds as a float, used inside the filter expressions: 95,000 ms gives 95.0.
        val duration = audio.duration / 1000f
        val audioUri = audio.uri
        val imageUri = audio.backgroundUri!!
        val avatarUri = audio.avatarUri!!

        println("audioUri: $audioUri")
        println("imageUri: $imageUri")
        val inPath = FFmpegKitConfig.getSafParameterForRead(
            context,
            audioUri
        )

        // progress
        val progressBar =
            " color=c=white:size=6x6,scale=eval=frame:w='500*min(t/${duration}\\,1)':h=6 [progress];[out][progress] overlay=x=(W-500)/2:y=760 [out]; "
        // The red base bar is 500 pixels wide. The white bar drawn over it grows to
        // 500*min(t/duration,1), and the thumb sits 12 pixels left of its end. With a duration of
        // 95 at t = 47.5, the bar is 250 wide and, on a 1024 wide frame, the thumb's x is 262 +
        // 250 - 12 = 500.
        val baseProgressBar =
            " color=c=red:size=500x6 [base_progress];" + "[out][base_progress] overlay=x=(W-500)/2:y=760 [out]; "
        // move progress thumb
        val movingThumb =
            " [out][2:v] overlay=x=((W-500)/2 + '500*min(t/${duration}\\,1)' - 12):y=751 [out]; "

        // The background is copied into a local file so FFmpeg gets a plain path. The !! throws if
        // the copy fails.
        val image =
            FileUtils.copyUriToFile(DralarixApp.applicationContext, imageUri, "test.jpg")
        val imageInputFile = image!!.path
        val cacheDir = context.cacheDir
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // Title and username are handed to drawtext through text files so their content is never parsed as command or filter syntax
        val titleFile = File(cacheDir, "title" + System.currentTimeMillis() + ".txt")
        titleFile.writeText(audio.artist ?: "")
        val userNameFile = File(cacheDir, "username" + System.currentTimeMillis() + ".txt")
        userNameFile.writeText("SITE.EXAMPLE/${audio.userName}".uppercase(Locale.ENGLISH))
        // Same output naming, and the same choice between SAF and a plain path, as in
        // transcodeVideo.
        val outputName = "/converted_" + System.currentTimeMillis() + ".mp4"
        val dir = (Environment.DIRECTORY_MOVIES + "/Site/")
        val uri: Uri? = FileUtil.createVideoUri(context, outputName, dir)
        val outPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FFmpegKitConfig.getSafParameterForWrite(context, uri!!)
        } else {
            Environment.getExternalStoragePublicDirectory(dir).absolutePath + "/" + outputName
        }

        // avatar
        val avatarBitmap: Bitmap =
            BitmapUtil.loadBitmap(avatarUri, context)
                .copy(Bitmap.Config.ARGB_8888, false)!!
        // The avatar is copied to ARGB_8888, cut to a circle and saved as PNG, so its transparent
        // corners are kept.
        val bitmap: Bitmap = BitmapUtil.toCircleBitmap(avatarBitmap)!!
        val avatarPath = BitmapUtil.saveBitmap(
            context,
            bitmap, "avatar" + System.currentTimeMillis() + ".png",
            Bitmap.CompressFormat.PNG
        )

        // wave
        val wavePath = FileUtil.getAssetFile(context, "ffmpeg", "wave_bg_dark.png")
        // getAssetFile yields a File whose path is given to FFmpeg; the same is done for the logo,
        // the thumb and both fonts.
        val wavePathString: String? = wavePath.path

        //  wis logo
        val wisLogoPath = FileUtil.getAssetFile(context, "ffmpeg", "wis_logo_white.png")
        val wisLogoPathString: String? = wisLogoPath.path

        //  time line thumb
        val timeLineThumbPath = FileUtil.getAssetFile(context, "ffmpeg", "time_line_thumb.png")
        val timeLineThumbPathString: String? = timeLineThumbPath.path

        val regularFaPath = FileUtil.getAssetFile(context, "fonts", "medium.ttf")
        val regularFaPathString: String? = regularFaPath.path

        val boldFaPath = FileUtil.getAssetFile(context, "fonts", "bold.ttf")
        val boldFaPathString: String? = boldFaPath.path

        // Inputs are indexed in order: 0 background, 1 avatar, 2 time-line thumb, 3 logo, 4 wave
        // image, 5 song. The graph crops the background to a square and scales it to 1024, then
        // overlays the avatar centred horizontally at y = 512 - 0.7*512 = 153.6. The last drawtext
        // shows the remaining time as minutes and two-digit seconds, so 65 s left shows 1:05.
        // Escaped commas and colons keep them inside the filter expressions.
        var rawCommand =
            " ffmpeg -y -i <BACKGROUND_IMAGE_FILE> -i <AVATAR_IMAGE_FILE> -i <TIME_LINE_THUMB> -i <WIS_LOGO_FILE> -i <WAVE_BACKGROUND> -i <SONG_FILE>  -vcodec libx264 -crf 27 -preset veryfast -filter_complex \"" + StringBuilder(
                " [0:v] crop=min(in_w\\,in_h):out_w , scale=1024:1024 [out]; "
            ).append(" [1:v] crop=min(in_w\\,in_h):out_w , scale=512:512 [avatar]; ")
                .append(
                    " [out][avatar]overlay=format=auto:x=(W-w)/2:y=(H/2-h*0.7) [out]; "
                )
                .append(
                    " [out] drawtext=fontfile=<BOLD_FONT>:fontcolor=white:fontsize=48:expansion=none:textfile=<TITLE_FILE>:x=(w-text_w)/2:y=825 [out]; "
                )
                .append(
                    " [out] drawtext=fontfile=<REGULAR_FONT>:fontcolor=white:fontsize=30:expansion=none:textfile=<USERNAME_FILE>:x=(w-text_w)/2:y=890 [out]; "
                )
                .append(
                    " [out] drawtext=fontfile=<REGULAR_FONT>:fontcolor=white:fontsize=28:text='SITECAST':x=(w-text_w)/2:y=985[out]; "
                )
                .append(" [3:v] scale=96:96 [logo] ; ")
                .append(" [out][logo] overlay=36:36[out]; ")
                .append(baseProgressBar).append(progressBar)
                .append(movingThumb)
                .append(
                    " [out] drawtext=fontfile=<REGULAR_FONT>:fontcolor=white:fontsize=36:text='%{eif\\:(${duration}-t)/60\\:d\\:1}\\:%{eif\\:mod(${duration}-t, 60)\\:d\\:2}':x=(w-text_w)/2:y=785 [out] "
                )
                .toString() + "\" -map \"[out]\" -map \"5:a\" -r 5 -t ${duration} <OUTPUT>"

        // The placeholders are filled with the resolved paths once the leading command word is
        // dropped; each !! throws if an asset path is null.
        rawCommand =
            rawCommand
                .replace("ffmpeg ", "")
                .replace("<SONG_FILE>", inPath)
                .replace("<BACKGROUND_IMAGE_FILE>", imageInputFile)
                .replace("<WIS_LOGO_FILE>", wisLogoPathString!!)
                .replace("<TITLE_FILE>", titleFile.path)
                .replace("<USERNAME_FILE>", userNameFile.path)
                .replace("<TIME_LINE_THUMB>", timeLineThumbPathString!!)
                .replace("<AVATAR_IMAGE_FILE>", avatarPath.toString())
                .replace("<WAVE_BACKGROUND>", wavePathString!!)
                .replace("<REGULAR_FONT>", regularFaPathString!!)
                .replace("<BOLD_FONT>", boldFaPathString!!)
                .replace("<OUTPUT>", outPath)


        println("final command: $rawCommand")
        // Stored on the slide before FFmpeg runs, in the same way as in transcodeVideo.
        upload.tempVideoUri = uri
        val type = executeFfmpeg(
            rawCommand,
            duration = audio.duration,
        )
        // The text files are removed once FFmpeg finishes. The return code is handed back
        // unchecked for convertAudioToVideo to judge.
        titleFile.delete()
        userNameFile.delete()

        return Pair(type, uri!!)

    }

    /**
     * Runs the FFmpeg command asynchronously and suspends until it returns its return code.
     */
    suspend fun executeFfmpeg(command: String, duration: Long): Int {
        // Bridges FFmpegKit's callback API to a suspend function: the coroutine resumes once, with
        // the session's return code, when the session completes. The log and statistics callbacks
        // do nothing.
        val returnCode = suspendCoroutine<Int> { continuation ->
            val newCommand = if (command.trim()
                    .startsWith("ffmpeg")
            ) command.replace("ffmpeg", "") else command

            FFmpegKit.executeAsync(
                newCommand,
                FFmpegSessionCompleteCallback { session ->
                    continuation.resume(session.returnCode.value)
                },
                LogCallback { },
                StatisticsCallback { }
            )
        }
        println("returnCode: $returnCode")
        return returnCode
    }

    /**
     * Submits the post with its uploaded file ids.
     */
    suspend fun submitPost(
        information: UploadDataInformation,
        mainSlideImageId: Long,
        mainSlideVideoId: Long,
        slidesIds: ArrayList<Long>
    ) {
        // Argument order must match PostSlideObject's constructor: cover id, video id (-1 for
        // image posts), title, description, category, comment flag, slide ids.
        val postSlideObject = PostSlideObject(
            mainSlideImageId,
            mainSlideVideoId,
            information.title,
            information.description,
            information.category,
            information.isCommentDisabled,
            slidesIds
        )
        val api = getApi()
        api.submitPost(UserSettings.token, postSlideObject)
    }

    /**
     * Uploads every slide except the main one and collects the returned file ids.
     */
    suspend fun uploadSlides(
        worker: UploaderWorker,
        information: UploadDataInformation,
        slidesIds: ArrayList<Long>
    ) {
        // Slides are uploaded in list order and their ids appended in that order, so slidesIds
        // follows the order of the slides in the post.
        for (upload in information.slideList) {
            println("dataUpload: $upload")
            val media = upload.media
            val isMainSlide = if (media != null) {
                // A slide whose media id equals the main slide's is skipped, because the main
                // slide is uploaded separately.
                information.mainSlide.media!!.id == media.id
            } else {
                false
            }
            if (!isMainSlide) {
                if (upload.media is Media.Video) {
                    val videoResult = worker.transcodeVideo(upload)
                    // The main slide is passed as the upload, so every slide's local copy is named
                    // after the main slide's media.
                    slidesIds.add(
                        worker.uploadAndGetId(videoResult, "VIDEO", information.mainSlide, worker.getApi())
                    )
                } else {
                    val croppedUri = (upload.media!! as Media.Image).croppedUri!!
                    slidesIds.add(
                        worker.uploadAndGetId(
                            Pair(croppedUri, "IMAGE"),
                            "IMAGE",
                            information.mainSlide,
                            worker.getApi()
                        )
                    )
                }
            }
        }
    }

    /**
     * Uploads one story item and creates the story, with pin metadata when there is any.
     */
    suspend fun uploadStory(
        w: Pair<Uri, String>,
        postType: String,
        name: String?,
        data: MetaData?,
        api: UploadApi
    ): Boolean {
        // Uploads the bytes, registers the story file and then creates the story. Returns whether
        // the final call reported success.
        val fileUri = uploadFile(w.first, postType, name ?: "1")
        val response = api.saveStoryFile(UserSettings.token, fileUri, postType)
        val id = response.responseObject.id
        val metaData = if (data != null) Gson().toJson(data) else ""
        // The JSON is sent only when the metadata holds at least one pin; otherwise the story is
        // created with null metadata.
        val hasPins = data?.pin?.isNotEmpty() == true
        val story = if (hasPins) UploadStory(metaData, id) else UploadStory(null, id)
        return api.postStory(UserSettings.token, story).isSuccess
    }

    companion object {
        /**
         * Read once, when the companion object is initialised. uploadFile compares the length of
         * each local copy against it.
         */
        val maxFileSize = AppSettings.maxUploadFileSize
    }

}
