/*
 * Runs one queued upload as a WorkManager job: it reads a JSON upload description from the input
 * data, records it in the notification database, and then uploads either a post or a set of
 * stories. Every file is copied locally, sent in resumable chunks by a ChunkUploadClient, and
 * registered with UploadApi. Post uploads end with a single submit call, while each story file is
 * posted on its own. Byte counters in the worker's fields feed the progress Data and the
 * notification percentage. Errors are sent to handleFailure, which chooses between retry and
 * failure and updates the stored status.
 */
package com.dralarix.android.util.upload.work_manger

import android.content.Context
import android.net.Uri
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.post.upload.PostSlideObject
import com.dralarix.android.data.model.story.UploadStory
import com.dralarix.android.data.model.story.post_to_story.MetaData
import com.dralarix.database.db.NotificationDB
import com.dralarix.database.model.file.FileToUpload
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.media.MediaTypeAdapter
import com.dralarix.database.model.media.UriJsonAdapter
import com.dralarix.database.model.upload.ContentType
import com.dralarix.database.model.upload.UploadContentData
import com.dralarix.database.model.upload.UploadStatus
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.runBlocking
import io.tus.java.client.TusUpload as ChunkUpload
import io.tus.java.client.TusUploader as ChunkUploader
import org.koin.java.KoinJavaComponent
import unnamed.AppLogger
import unnamed.ChunkUploadClient
import unnamed.FileUtils
import unnamed.UploadApi
import unnamed.UploadMediaProcessor
import unnamed.UploadNotifier
import unnamed.TusUploadUrlStore as UploadUrlStore
import unnamed.abort
import unnamed.postStory
import unnamed.saveStoryFile
import unnamed.saveUploadedFile
import unnamed.submitPost
import java.io.File

/**
 * A worker instance handles one upload, and its id becomes the upload's workMangerId. Its mutable
 * fields hold the state for that single run.
 */
class UploadTestWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // The notification tag is derived from the worker id, so each upload gets its own
        // notification.
        val tag = UploadMediaProcessor.getNotificationId(id.toString())

        // notificationHelper is lateinit and is used by every progress and failure path, so it
        // must be assigned before anything else runs.
        notificationHelper = UploadNotifier(context, tag)
        // runBlocking lets the synchronous Worker.doWork call the suspend helpers below.
        return runBlocking {
            val uploadContentString =
                inputData.getString("UPLOAD_CONTENT_DATA") ?: return@runBlocking Result.failure()
            // Parsing also resolves coverUri and inserts the database record, so both are ready
            // before any notification shows a cover.
            val uploadContent = convertUploadContentStringToModel(uploadContentString)
            if (UploadMediaProcessor.isNetworkAvailable(context)) {
                this@UploadTestWorker.uploadContent(uploadContent)
            } else {
                // Without a network, handleFailure's first check returns Result.retry and cancels
                // the notification, so the job is rescheduled rather than failed.
                notificationHelper.showErrorNotification(context, coverUri)
                handleFailure(
                    DralarixApp.applicationContext.getString(R.string.no_internet_connection),
                    uploadContent
                )
            }
        }
    }


    //////////////////////// convert data to model and init work manger  ////////////////////////

    private suspend fun convertUploadContentStringToModel(uploadContent: String): UploadContentData? {
        // On any parse or insert exception this returns null. uploadContent then takes the story
        // branch, which reports a notification error.
        return try {
            // Media and Uri need the registered adapters because they cannot be built by Gson's
            // default reflection.
            val gson = GsonBuilder()
                .registerTypeAdapter(Media::class.java, MediaTypeAdapter()) // اضافه کردن سفارشی‌ساز
                .registerTypeAdapter(Uri::class.java, UriJsonAdapter())     // اضافه کردن سفارشی‌ساز
                .create()

            val model = gson.fromJson<UploadContentData>(
                uploadContent, object : TypeToken<UploadContentData>() {}.type
            )
            // This must run before prepareAndInsert, because insertUploadRecord passes coverUri
            // into attachImageData.
            resolveCoverUri(model)
            prepareAndInsert(model)
            model
        } catch (error: Exception) {
            AppLogger.logDebug(error.toString(), "pars_model_error")
            null
        }
    }

    private fun resolveCoverUri(uploadContentData: UploadContentData?) {
        // For posts the cover comes from the main slide: the cover image for video or audio, and
        // the cropped image for an image.
        if (uploadContentData?.contentType == ContentType.POST) {
            when (val media = uploadContentData?.mainSlide?.media) {
                is Media.Video -> coverUri = media.coverUri
                is Media.Audio -> coverUri = media.coverUri
                is Media.Image -> coverUri = media.croppedUri
                else -> Pair(Uri.parse(""), "")
            }
        } else {
            // For stories the cover is the first media's uri, and only when its MIME major type is
            // "video" or "image". Otherwise coverUri stays null.
            when (uploadContentData?.mediaList?.get(0)?.mimeType?.substringBefore("/")) {
                "video" -> coverUri = uploadContentData?.mediaList?.get(0)?.uri
                "image" -> coverUri = uploadContentData?.mediaList?.get(0)?.uri
            }
        }
    }

    private suspend fun prepareAndInsert(uploadContentData: UploadContentData?) {
        notificationDatabase = getNotificationDb()

        uploadContentData?.let {
            // The worker id is stamped on the record so that later status updates and duplicate
            // checks can find it.
            uploadContentData.workMangerId = id.toString()

            insertUploadRecord(notificationDatabase, uploadContentData)
        }
    }

    private suspend fun insertUploadRecord(
        notificationDatabase: NotificationDB?,
        uploadContentData: UploadContentData
    ) {
        try {
            val dao = notificationDatabase?.uploadDao()

            val storedTasks = dao?.getUploadsByWorkerId(uploadContentData.workMangerId)
            val task = UploadMediaProcessor.attachImageData(uploadContentData, coverUri)

            AppLogger.logDebug(storedTasks.toString(), "content")
            // If a record for this worker id already exists, nothing is inserted and insertResult
            // keeps its -1 value. This stops a rerun of the same job from adding a second row.
            if (!storedTasks.isNullOrEmpty()) return

            insertResult = dao?.insertUpload(task) ?: -1L
            val progressData = Data.Builder()
                .put("insert_result", insertResult)
                .build()
            // insert_result is published so that observers can link this job to its database row.
            // Every later progress update repeats it.
            setProgressAsync(progressData)
        } catch (e: Exception) {
            AppLogger.logDebug(e.toString(), "dddddddddd")
        }
    }

    //////////////////////// convert data to model data and init work manger  ////////////////////////


    //////////////////////// upload content  ////////////////////////

    private suspend fun uploadContent(uploadContentData: UploadContentData?): Result {
        return try {
            // Any value other than POST, including a null model, is treated as a story.
            if (uploadContentData?.contentType == ContentType.POST) {
                uploadPostContent(uploadContentData)
            } else {
                uploadStoryContent(uploadContentData)
            }
        } catch (exception: Exception) {
            handleFailure(exception.toString(), uploadContentData)
        }
    }

    private suspend fun uploadPostContent(uploadContentData: UploadContentData?): Result {
        return try {
            if (uploadContentData != null) {
                // The total is computed before the first progress report, so percentages have a
                // denominator from the start.
                totalBytes = calculatePostTotalBytes(uploadContentData)
                showPreparingProgress()
                uploadPostFiles(uploadContentData)
            } else {
                handleNotificationError()
                Result.failure()
            }
        } catch (e: Exception) {
            // e.message is passed unchanged, so the worker-stopped text thrown by performUpload
            // matches exactly in handleFailure and leads to a retry.
            handleFailure(e.message, uploadContentData)
        }
    }

    private suspend fun uploadStoryContent(uploadContentData: UploadContentData?): Result {
        return try {
            if (uploadContentData != null) {
                // The first argument is null because stories have no main slide.
                totalBytes = UploadMediaProcessor.getTotalUploadSize(null, uploadContentData.mediaList, false)
                showPreparingProgress()
                uploadStoryMedia(uploadContentData)
            } else {
                // The Result from handleNotificationError becomes the worker's result.
                handleNotificationError()
            }
        } catch (e: Exception) {
            handleFailure(e.message.toString(), uploadContentData)
        }
    }

    // Uploads the cover (and for video/audio posts the main file), then the other slides, and submits the post
    private suspend fun uploadPostFiles(uploadContentData: UploadContentData): Result {
        // The cover is always uploaded as "IMAGE", whatever the post type. type only decides
        // whether a second main file follows.
        val (uri, type) = getCoverUriWithType(uploadContentData)
        var slideIds = ArrayList<Long>()
        if (uri.toString().isEmpty()) {
            // An empty cover URI comes from getCoverUriWithType's fallback branch, and the job is
            // then retried instead of uploaded.
            return Result.retry()
        }
        val mediaId = uploadContentData.mainSlide?.media?.id
        // For an image post the cover is the media itself, so its size already counts in
        // totalBytes. For video or audio the cover is extra, so oldSize 0 makes updateTotalBytes
        // add its real length. Example: a total of 5000 and a 300-byte cover gives 5300.
        val coverSize = if (type == "IMAGE") uploadContentData.mainSlide?.media?.size ?: 0L else 0L
        var mainFileId = 0L
        val mainSlideId = uploadFile(uri!!, "IMAGE", uploadContentData.mainSlide?.media?.name, coverSize, mediaId)

        // Video and audio posts upload their main file under type "VIDEO". Image posts leave
        // mainFileId at 0.
        if (type != "IMAGE") {
            val size = uploadContentData.mainSlide!!.media?.size ?: 0L
            showPreparingProgress()
            val fileUri = if (type == "VIDEO") {
                UploadMediaProcessor.prepareVideoUri(uploadContentData.mainSlide!!)
            } else {
                UploadMediaProcessor.getAudioClipUri(uploadContentData.mainSlide!!)
            }
            mainFileId = uploadFile(fileUri, "VIDEO", uploadContentData.mainSlide!!.media?.name, size, mediaId)
        }

        // The empty check also guards the !! on slideList inside getOtherSlides.
        if (!uploadContentData.slideList.isNullOrEmpty()) {
            slideIds = uploadSlides(uploadContentData)
        }

        submitPostSlides(
            uploadContentData = uploadContentData,
            mainSlideId = mainSlideId,
            mainFileId = mainFileId,
            allSlideIds = slideIds
        )

        val data = Data.Builder()
            .put("UPLOAD_RESPONSE", DralarixApp.applicationContext.getString(R.string.uploaded_finish))
            .build()
        return Result.success(data)
    }

    /**
     * Slides are uploaded one after another, and their ids keep the slide order sent in the submit
     * call.
     */
    private suspend fun uploadSlides(uploadContentData: UploadContentData): ArrayList<Long> {
        val slideIds = ArrayList<Long>()
        getOtherSlides(uploadContentData).forEach { slide ->
            val id = uploadSlide(slide, uploadContentData)
            slideIds.add(id)
        }
        return slideIds
    }

    private suspend fun uploadStoryMedia(uploadContentData: UploadContentData): Result {
        val fileToUploadList = mutableListOf<FileToUpload>()

        // Each media item becomes its own FileToUpload and is posted as a separate story.
        uploadContentData.mediaList?.forEach { media ->
            fileToUploadList.add(FileToUpload(media))
        }
        // A failed story upload throws, which stops the remaining files. The status is then set to
        // uploaded only when every file succeeds.
        uploadFileList(fileToUploadList)

        updateUploadStatus(uploadContentData, true)

        notificationHelper.showFinishedNotification(context, coverUri)

        val data = Data.Builder()
            .put("UPLOAD_RESPONSE", DralarixApp.applicationContext.getString(R.string.uploaded_finish))
            .build()
        return Result.success(data)
    }

    private suspend fun uploadFileList(fileToUploadList: MutableList<FileToUpload>) {
        fileToUploadList.forEach {
            uploadFileByTypeSlide(it)
        }
    }

    private suspend fun uploadFileByTypeSlide(slide: FileToUpload) {
        // Any media that is not a video takes the image path, which casts it to Media.Image.
        when (slide.media) {
            is Media.Video -> uploadVideoSlideWithMeta(slide)
            else -> uploadImageSlideWithMeta(slide)
        }
    }

    /**
     * Video slides are named after the main slide's media name, while image slides use their own
     * name.
     */
    private suspend fun uploadSlide(slide: FileToUpload, uploadContentData: UploadContentData): Long =
        when (slide.media) {
            is Media.Video ->
                uploadVideoSlide(
                    slide,
                    uploadContentData.mainSlide?.media?.name
                )

            else -> uploadImageSlide(slide)
        }

    private suspend fun uploadImageSlide(slide: FileToUpload): Long {
        var id: Long
        (slide.media as Media.Image).let { image ->
            val uri = image.croppedUri!!
            val fileName = (slide.media as Media.Image).name
            val size = slide.media?.size ?: 0L
            id = uploadFile(uri, "IMAGE", fileName, size, slide.media?.id)
        }
        return id
    }

    private suspend fun uploadImageSlideWithMeta(slide: FileToUpload) {
        (slide.media as Media.Image).let { image ->
            val uri = image.croppedUri!!
            // Metadata is built only when a pin or links are present. Otherwise the story is
            // posted without metadata.
            val meta = if (image.pin != null || image.links != null) {
                UploadMediaProcessor.buildMetaData(slide.media as Media.Image)
            } else {
                null
            }
            val fileName = (slide.media as Media.Image).name
            val size = slide.media?.size ?: 0L
            if (!uploadAndPost(uri, "IMAGE", fileName, meta, getApi(), size, slide.media?.id))
                // A story call that was rejected becomes an exception, so the failure reaches
                // handleFailure through uploadStoryContent.
                throw Exception(context.getString(R.string.uploaded_failed))
        }
    }

    private suspend fun uploadVideoSlide(slide: FileToUpload, fileName: String?): Long {
        // Preparing is shown first because prepareVideoUri may take a while before any bytes are
        // sent.
        showPreparingProgress()
        val videoUri = UploadMediaProcessor.prepareVideoUri(slide)
        val size = slide.media?.size ?: 0L
        val id = uploadFile(videoUri, "VIDEO", fileName, size, slide.media?.id)
        return id
    }

    private suspend fun uploadVideoSlideWithMeta(slide: FileToUpload) {
        showPreparingProgress()
        // Stories get their video URI from getVideoUploadUri, while post slides use
        // prepareVideoUri.
        val videoUri = UploadMediaProcessor.getVideoUploadUri(slide)
        (slide.media as Media.Video).let { video ->
            val meta = if (video.pin != null || video.links != null) {
                UploadMediaProcessor.buildMetaData(slide.media as Media.Video)
            } else {
                null
            }
            val fileName = slide.media?.name
            val size = slide.media?.size ?: 0L
            if (!uploadAndPost(videoUri, "VIDEO", fileName, meta, getApi(), size, slide.media?.id))
                throw Exception(context.getString(R.string.uploaded_failed))
        }
    }

    private suspend fun submitPostSlides(
        uploadContentData: UploadContentData,
        mainSlideId: Long,
        mainFileId: Long,
        allSlideIds: ArrayList<Long>
    ) {
        val postSlideObject = PostSlideObject(
            mainSlideId,
            mainFileId,
            uploadContentData.title.toString(),
            uploadContentData.description.toString(),
            uploadContentData.category,
            uploadContentData.isCommentDisabled,
            allSlideIds
        )
        // The post is submitted only after the cover, the main file and all slides have returned
        // their server ids.
        getApi().submitPost(UserSettings.token, postSlideObject)

        // The stored cover is deleted only after a successful submit, so a failed attempt keeps it
        // for a retry.
        uploadContentData.mainSlide?.media?.let { UploadMediaProcessor.deleteMediaCover(it) }

        notificationHelper.showFinishedNotification(context, coverUri)
        updateUploadStatus(uploadContentData, true)
    }

    //////////////////////// upload content ////////////////////////


    //////////////////////// upload file or data to api ////////////////////////

    private suspend fun uploadFile(
        uri: Uri,
        fileType: String,
        fileName: String?,
        size: Long,
        mediaId: Long?,
    ): Long {
        // Two steps are involved: the chunked transfer gives a file id, and saveUploadedFile turns
        // it into the server id that the post refers to.
        val fileId = uploadFromUri(uri, fileType, fileName, size, mediaId)
        val response = getApi().saveUploadedFile(
            UserSettings.token,
            fileId,
            fileType
        )

        return response.responseObject.id
    }

    private suspend fun uploadAndPost(
        uri: Uri,
        fileType: String,
        fileName: String?,
        meta: MetaData?,
        api: UploadApi,
        size: Long,
        mediaId: Long?,
    ): Boolean {
        // If no file name is given, "1" is used.
        val fileId = uploadFromUri(uri, fileType, fileName ?: "1", size, mediaId)
        val response = api.saveStoryFile(UserSettings.token, fileId, fileType)
        val id = response.responseObject.id
        val metaJson = meta?.let { Gson().toJson(it).toString() } ?: ""
        // The metadata JSON is attached only when pin or links is non-empty. A MetaData with both
        // empty is sent as null.
        val story = if (meta?.pin.isNullOrEmpty() && meta?.links.isNullOrEmpty()) {
            UploadStory(null, id)
        } else {
            UploadStory(metaJson, id)
        }
        val result = api.postStory(
            UserSettings.token,
            story
        )
        // The boolean is the story call's isSuccess, and callers turn false into an exception.
        return result.isSuccess
    }

    private fun uploadFromUri(
        uri: Uri,
        contentType: String,
        fileName: String?,
        size: Long,
        mediaId: Long?
    ): String {
        AppLogger.logMessage("upload uri: $uri")
        // The local copy is used for the size check and the declared size. The chunk bytes are
        // streamed from the original uri through buildUploadRequest.
        val file = prepareFile(uri, fileName)
        // The estimated size is replaced by the real length of the copy, so the percentage matches
        // the bytes that will actually be sent.
        updateTotalBytes(oldSize = size, newSize = file.length())
        val progressData = Data.Builder()
            .put("insert_result", insertResult)
            .put("preparing", false)
            .put("uploadedBytes", uploadedBytes)
            .put("totalBytes", totalBytes)
            .build()

        setProgressAsync(progressData)
        val chunkSize = calculateChunkSize(file)

        val uploader = createUploader()
        val uploadRequest = buildUploadRequest(
            uri = uri,
            size = file.length(),
            fileType = contentType,
            mediaId = mediaId
        )

        val session = try {
            performUpload(uploader, uploadRequest, chunkSize)
        } finally {
            // The temporary copy is deleted whether the transfer succeeds or throws.
            deleteFileIfExists(file)
        }

        // The file id is the last path segment of the upload URL, the text after its final slash.
        return Uri.parse(session.getUploadURL().toString().also {
            AppLogger.logMessage("uploader response: $it")
        }).lastPathSegment!!
    }

    private fun performUpload(
        uploader: ChunkUploadClient,
        uploadRequest: ChunkUpload,
        chunkSize: Int,
    ): ChunkUploader {
        // The session may continue an earlier upload with the same fingerprint, and in that case
        // its offset does not start at 0.
        val uploadSession = uploader.resumeOrCreateUpload(uploadRequest)
        try {
            uploadSession.setChunkSize(chunkSize)

            // uploadChunk returns a positive count while data remains. The loop also ends as soon
            // as WorkManager stops the worker.
            while (!isStopped && uploadSession.uploadChunk() > 0) {
                reportUploadProgress(uploadSession.getOffset())
            }

            if (isStopped) {
                // handleFailure compares against this exact text to return retry rather than
                // failure.
                throw Exception("upload interrupted: worker stopped mid-transfer")
            }

            // uploadedBytes is increased only after a full file, so during the loop progress is
            // uploadedBytes plus the current offset.
            uploadedBytes += uploadRequest.getSize()
            uploadSession.finish()
        } catch (ex: Throwable) {
            // Any error, including the stop exception, aborts the session before being rethrown to
            // the caller.
            uploadSession.abort()
            throw ex
        }
        return uploadSession
    }

    //////////////////////// upload file or data to api ////////////////////////


    //////////////////////// util for handle data progress or notification ////////////////////////

    private fun reportUploadProgress(offset: Long) {
        val progress = Data.Builder().apply {
            put("insert_result", insertResult)
            put("preparing", false)
            // Example: 2000 bytes from earlier files, an offset of 500 and a total of 5000 give
            // 2500, which is 50 percent in the notification.
            put("uploadedBytes", uploadedBytes + offset)
            put("totalBytes", totalBytes)
        }.build()
        setProgressAsync(progress)
        notificationHelper.showWaitingNotification(
            context,
            ((uploadedBytes.toFloat() + offset) / totalBytes * 100).toInt(),
            coverUri
        )
    }

    private fun getCoverUriWithType(uploadContentData: UploadContentData): Pair<Uri?, String> {
        return when (uploadContentData.mainSlide?.media) {
            is Media.Image -> {
                (uploadContentData.mainSlide?.media as Media.Image).croppedUri to "IMAGE"
            }

            is Media.Video -> {
                (uploadContentData.mainSlide?.media as Media.Video).coverUri to "VIDEO"
            }

            is Media.Audio -> {
                (uploadContentData.mainSlide?.media as Media.Audio).coverUri to "AUDIO"
            }

            else -> {
                (Uri.parse("") to "")
            }
        }
    }

    private fun getOtherSlides(uploadContentData: UploadContentData): List<FileToUpload> {
        val mainId = uploadContentData.mainSlide?.media?.id
        // The main slide is excluded so that its media is not uploaded twice. If mainId is null,
        // every slide whose media id is null is excluded as well.
        return uploadContentData.slideList!!.filter { it.media?.id != mainId }
    }

    private fun calculatePostTotalBytes(uploadContentData: UploadContentData): Long {
        // Slides without media are dropped before sizing.
        val mediaList = uploadContentData.slideList?.mapNotNull { it.media }
        return UploadMediaProcessor.getTotalUploadSize(uploadContentData.mainSlide, mediaList, true)
    }

    private suspend fun handleNotificationError(): Result {
        // No upload data is passed here, so no database status changes and only the notification
        // shows the error.
        return handleFailure(context.getString(R.string.upload_notification_error))
    }

    private suspend fun handleFailure(message: String?, uploadContentData: UploadContentData? = null): Result {
        // A lost network or a stopped worker cancels the notification and retries without touching
        // the stored status.
        if (!UploadMediaProcessor.isNetworkAvailable(context) || message == "upload interrupted: worker stopped mid-transfer") {
            notificationHelper.cancel()
            return Result.retry()
        }

        // A message containing the ffprobe error marks the upload CANCELED and shows the canceled
        // text. Any other message marks it FAILED and shows the message itself.
        val msg = if (message != null && message.contains("error running ffprobe")) {
            context.getString(R.string.upload_canceled).also {
                uploadContentData?.uploadStatus = UploadStatus.CANCELED
            }
        } else {
            uploadContentData?.uploadStatus = UploadStatus.FAILED
            message
        }

        updateUploadStatus(uploadContentData, false)
        // A null message falls back to the generic upload-failed text.
        notificationHelper.showMessageNotification(context, coverUri, msg ?: context.getString(R.string.uploaded_failed))
        return Result.failure(
            Data.Builder().put("UPLOAD_RESPONSE", context.getString(R.string.uploaded_failed))
                .build()
        )
    }

    private suspend fun updateUploadStatus(uploadContentData: UploadContentData?, uploaded: Boolean) {
        if (uploadContentData == null) return
        // If the database was never loaded, for example because parsing failed first, no status is
        // written.
        val dao = notificationDatabase?.uploadDao() ?: return
        if (uploaded) {
            // A successful upload stores totalBytes, which includes the corrections made in
            // updateTotalBytes.
            dao.updateUploadedStatus(uploadContentData.workMangerId, UploadStatus.UPLOADED, totalBytes)
        } else {
            dao.updateStatus(uploadContentData.workMangerId, uploadContentData.uploadStatus)
        }
    }


    private fun buildUploadRequest(
        uri: Uri,
        size: Long,
        fileType: String,
        mediaId: Long?
    ): ChunkUpload {
        val request = ChunkUpload()
        request.setSize(size)
        request.setInputStream(DralarixApp.applicationContext.contentResolver.openInputStream(uri))
        // The fingerprint combines the worker id, the type and the media id. A rerun of the same
        // job for the same media therefore yields the same fingerprint.
        request.setFingerprint("$id-$fileType-$mediaId")
        // The token and type travel in the upload metadata as well as in the client headers.
        request.setMetadata(
            mapOf(
                "Authorization" to UserSettings.token,
                "type" to fileType,
                "metadata" to ""
            )
        )
        return request
    }

    private fun prepareFile(uri: Uri, fileName: String?): File {
        val file = FileUtils.copyUriToFile(DralarixApp.applicationContext, uri, fileName)
        // validateFile throws for a null or missing copy, so the !! below is reached only when a
        // file exists.
        validateFile(file)
        return file!!
    }

    private fun validateFile(file: File?): Boolean {
        if (file == null || !file.exists()) {
            throw IllegalArgumentException(DralarixApp.applicationContext.getString(R.string.file_not_found_error))
        }
        // Files over the processor's upload limit are rejected before any network traffic.
        if (file.length() > UploadMediaProcessor.getUploadLimit()) {
            throw IllegalArgumentException(DralarixApp.applicationContext.getString(R.string.large_file_error))
        }
        return true
    }

    private fun calculateChunkSize(file: File): Int {
        // The chunk size is one hundredth of the file, kept between 64 KiB and 1 MiB. Example: a
        // 10,485,760-byte file gives 104,857, a 1 MiB file gives 10,485 which is raised to 65,536,
        // and a 500 MiB file is capped at 1,048,576.
        return (file.length() / 100)
            .coerceIn(65536L, 1048576L)
            .toInt()
    }

    private fun deleteFileIfExists(file: File) {
        if (file.exists()) file.delete()
    }

    //////////////////////// util for handle data ////////////////////////


    private fun showPreparingProgress() {
        val progress = Data.Builder()
            .put("insert_result", insertResult)
            .put("preparing", true)
            .build()
        setProgressAsync(progress)
        notificationHelper.showStartingNotification(context, coverUri)
    }

    private fun updateTotalBytes(oldSize: Long, newSize: Long) {
        // Example: a total of 1000 with a 400-byte estimate and a 600-byte real file becomes 1200.
        totalBytes = ((totalBytes - oldSize) + newSize).coerceAtLeast(1L)
    }

    private fun createUploader(): ChunkUploadClient {
        val postUploader = ChunkUploadClient(
            "https://gateway.uploads.example/api/v1/files/",
            mapOf(
                "Authorization" to UserSettings.token
            ),
            UploadUrlStore(context),
            true,
        )
        return postUploader
    }

    private fun getApi(): UploadApi = api.value

    private fun getNotificationDb(): NotificationDB? {
        if (notificationDatabase == null) {
            // The database is looked up from Koin once and cached in the field for
            // updateUploadStatus.
            notificationDatabase = KoinJavaComponent.get(NotificationDB::class.java)
        }
        return notificationDatabase
    }

    /**
     * The API is resolved lazily from Koin on first use.
     */
    private val api = lazy { KoinJavaComponent.get<UploadApi>(UploadApi::class.java) }
    private var notificationDatabase: NotificationDB? = null
    /**
     * Set by the content-specific sizing and adjusted for each file, this is the denominator for
     * progress.
     */
    private var totalBytes = 0L
    /**
     * Holds the bytes of the files that are fully uploaded, excluding the file currently in
     * transfer.
     */
    private var uploadedBytes: Long = 0
    /**
     * Holds the row id from insertUpload, or -1 when nothing was inserted.
     */
    private var insertResult: Long = -1

    /**
     * The cover shown in every notification, or null when resolveCoverUri found none.
     */
    private var coverUri: Uri? = null
    private lateinit var notificationHelper: UploadNotifier
}
