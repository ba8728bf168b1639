/*
 * Runs single-file uploads and profile edits on a background IO scope and reports their progress
 * and outcome through the status bar. File uploads go through a resumable (tus) client in chunks,
 * and the caller's callback then gets the last path segment of the upload URL. Profile edits are
 * sent as one multipart POST whose body reports the bytes it has sent. startFileUpload and
 * startProfileUpload both store their coroutine in uploadJob, so cancelUpload reaches only the
 * latest one, and both set editProfileMode, which chooses the titles the notification methods
 * show. Content posts are not uploaded here: they are handed to WorkManager as JSON input data.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.local.ProfileToUpload
import com.dralarix.android.data.model.story.highlight.CreateHighlightModel
import com.dralarix.android.data.model.user.UploadProfileResponse
import com.dralarix.android.receiver.UploadCancelReceiver
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.android.util.upload.work_manger.UploadTestWorker
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.media.MediaTypeAdapter
import com.dralarix.database.model.media.UriJsonAdapter
import com.dralarix.database.model.upload.UploadContentData
import com.dralarix.database.utils.UserSettings
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ConnectionSpec
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import io.tus.java.client.TusUpload
import org.koin.java.KoinJavaComponent

object UploadManager {
    /**
     * A SupervisorJob keeps one failed launch from cancelling the scope or the other uploads
     * running in it.
     */
    private val supervisorJob: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + supervisorJob)
    /**
     * startProfileUpload sets this to true and startFileUpload sets it to false; the progress and
     * result titles read it when they are built, so they follow whichever upload started last.
     */
    private var editProfileMode: Boolean = false
    /**
     * Holds only the most recently launched upload; starting a new one overwrites the reference
     * without cancelling the previous job.
     */
    private var uploadJob: Job? = null
    val isJobActive: Boolean
        get() = uploadJob?.isActive == true

    /**
     * Passed to every ResumableUploadClient that uploadApi builds, so each new client shares the
     * same store.
     */
    private val interceptor = UrlStore()

    /**
     * Built on first use, so the ServerOverride check runs once and later changes to the override
     * do not reach this client.
     */
    val httpClient: OkHttpClient by lazy {
        // Without a cleartext spec, plain http URLs are refused by this client: only the server
        // override (ServerOverride), when it names a plain http server, adds one.
        val connectionSpecs = listOfNotNull(ConnectionSpec.MODERN_TLS,
            ConnectionSpec.CLEARTEXT.takeIf { com.dralarix.android.networks.ServerOverride.base()?.isHttps == false })
        // HEADERS level logs request and response headers but no bodies, so multipart file bytes
        // are not written to the log.
        val builder = configureClient(OkHttpClient().newBuilder())
            .addInterceptor(loggingInterceptor(HttpLoggingInterceptor.Level.HEADERS))
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(10, unit).writeTimeout(10, unit).readTimeout(30, unit)
            .connectionSpecs(connectionSpecs).build()
    }

    val gson: Gson by lazy {
        Gson()
    }

    /**
     * UploadContentData carries Media and Uri fields, which need these adapters to serialize;
     * enqueueContentWork uses this instance.
     */
    val gsonWithAdapters: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(Media::class.java, MediaTypeAdapter())
            .registerTypeAdapter(Uri::class.java, UriJsonAdapter())
            .create()
    }

    private val highlightApi by lazy {
        StoryRepository(
            KoinJavaComponent.get(StoryApiService::class.java)
        )
    }

    /**
     * Every notification method mutates this one builder, so a title, icon, action or progress
     * value set by one call carries into the next unless it is overwritten. That is why
     * clearActions runs before result notifications. The channel id must match the one registered
     * in notificationManager.
     */
    private val notificationBuilder by lazy {
        NotificationCompat.Builder(
            DralarixApp.applicationContext,
            "upload_notification_channel_id"
        )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
    }
    /**
     * On Android 8.0 (API 26) and later a notification is shown only on a registered channel, so
     * the channel is created the first time the manager is used, before any notify call.
     */
    private val notificationManager by lazy {
        val context = DralarixApp.applicationContext
        val notificationChannelId = "upload_notification_channel_id"
        val manager = NotificationManagerCompat.from(context)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                notificationChannelId, "upload notification",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = "Notifications for upload status"
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.BLUE
            manager.createNotificationChannel(notificationChannel)
        }
        manager
    }

    /**
     * Broadcasts ACTION_DELETE to UploadCancelReceiver; showProgressNotification attaches it as
     * the cancel action.
     */
    private val cancelIntent: PendingIntent by lazy {
        val cancelIntent = Intent(
            DralarixApp.applicationContext,
            UploadCancelReceiver::class.java
        )
        cancelIntent.action = Intent.ACTION_DELETE
        PendingIntent.getBroadcast(
            DralarixApp.applicationContext,
            0,
            cancelIntent,
            pendingIntentFlags(false)
        )
    }

    private val contentIntent: PendingIntent by lazy {
        val contentIntent =
            Intent(DralarixApp.applicationContext, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking a new one; result notifications open it.
        contentIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Build the pending intent that starts the activity
        PendingIntent.getActivity(
            DralarixApp.applicationContext, 0, contentIntent,
            pendingIntentFlags(false)
        )
    }

    /**
     * Read once when the object is first used, and compared directly with File.length(), which is
     * in bytes.
     */
    private val maxFileSize: Int = AppSettings.maxUploadFileSize

    /**
     * The current time in milliseconds truncated to an Int, fixed for the process. The progress
     * notification uses this id with no tag, while result and cancel notifications use the tag
     * "error_upload_tag" with id + 1. Because of that, cancel(notificationId) removes only the
     * progress one.
     */
    val notificationId: Int = System.currentTimeMillis().toInt()

    /**
     * A new client is built on each access, so the Authorization header always carries the token
     * current at that moment.
     */
    val uploadApi: ResumableUploadClient
        get() = ResumableUploadClient(
            "https://gateway.example/api/v1/files/",
            mapOf("Authorization" to UserSettings.token),
            interceptor
        )

    /**
     * Both counts are formatted into the in-progress title when editProfileMode is false;
     * startFileUpload resets currentCount to 0.
     */
    var totalCount: Int = 0
    var currentCount: Int = 0
    /**
     * Runs on Main after AppLogger.postDelayed2(200). It removes the progress notification, drops
     * its cancel action and posts the cancelled notice. cancelUpload calls this from inside
     * another postDelayed2(200), so the two delays add up.
     */
    fun scheduleCleanup() {
        CoroutineScope(Dispatchers.Main).launch {
            AppLogger.postDelayed2(200) {
                notificationManager.cancel(notificationId)
                notificationBuilder.clearActions()
                showCanceledNotification()
            }
        }

    }

    /**
     * finished is passed on as fromCache, which selects the cached-upload title and message.
     */
    fun showCompleted(finished: Boolean = false) {
        CoroutineScope(Dispatchers.Main).launch {
            notificationManager.cancel(notificationId)
            notificationBuilder.clearActions()
            showResultNotification(true, null, finished)
        }
    }

    /**
     * A result notification is posted only when e.message is non-null; otherwise the progress
     * notification is removed and nothing replaces it. The log call runs at once on the caller's
     * thread, before the launched coroutine.
     */
    fun onError(e: Exception) {
        CoroutineScope(Dispatchers.Main).launch {
            notificationManager.cancel(notificationId)
            notificationBuilder.clearActions()
            e.message?.let {
                showResultNotification(
                    false,
                    errorMessage =
                        it
                )
            }
        }
        Log.e("UploadManager", "onError -> ", e)

    }

    /**
     * Percent is progress / total * 100, truncated: 3,000,000 of 12,000,000 gives 25. A total of 0
     * gives NaN, which toInt turns into 0. Each call launches its own Main coroutine to post the
     * update.
     */
    fun onProgress(fromFFmpeg: Boolean, total: Long, progress: Long) {
        val currentProgress = ((progress.toDouble() / total) * 100).toInt()
        CoroutineScope(Dispatchers.Main).launch {
            showProgressNotification(fromFFmpeg, currentProgress)
        }
    }

    /**
     * Despite its name, this only clears the progress notification and its actions; both upload
     * starters call it first to clear what a previous upload left behind.
     */
    fun onSuccess() {
        CoroutineScope(Dispatchers.Main).launch {
            notificationManager.cancel(notificationId)
            notificationBuilder.clearActions()
        }
    }

    /**
     * setProgress(0, 0, false) removes the bar from the shared builder. Using the same tag and id
     * as result notifications means this replaces an earlier result rather than adding to it.
     */
    fun showCanceledNotification() {
        val title = DralarixApp.applicationContext.getString(R.string.upload_canceled)
        val notification =
            notificationBuilder.setContentTitle(title).setTicker(title).setContentText("")
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setAutoCancel(true).setProgress(0, 0, false).setOngoing(false).build()
        notificationManager.notify(
            "error_upload_tag",
            notificationId + 1,
            notification
        )

    }

    /**
     * fromCache takes precedence over editProfileMode when choosing the success message, and a
     * null errorMessage falls back to the generic error text.
     */
    fun showResultNotification(
        successUpload: Boolean,
        errorMessage: String?,
        fromCache: Boolean = false,
    ) {
        AppLogger.logMessage("errorMessage: $errorMessage")
        val title =
            DralarixApp.applicationContext.getString(if (fromCache) R.string.cached_upload_finished else R.string.upload_finished)
        val errorTitle = DralarixApp.applicationContext.getString(R.string.upload_error)

        val successMessage: kotlin.String? = if (fromCache) DralarixApp.applicationContext
            .getString(R.string.cache_upload_finished_msg) else if (editProfileMode) DralarixApp.applicationContext
            .getString(R.string.edit_profile_notification_done) else DralarixApp.applicationContext
            .getString(R.string.upload_finished_msg)

        val errorMsg: kotlin.String? =
            errorMessage
                ?: DralarixApp.applicationContext.getString(R.string.upload_error_msg)

        val finalTitle = if (successUpload) title else errorTitle
        val finalMessage = if (successUpload) successMessage else errorMsg
        val finalIcon = if (successUpload)
            android.R.drawable.stat_sys_upload_done else android.R.drawable.stat_notify_error
        val notification = notificationBuilder.setContentTitle(finalTitle).setTicker(finalTitle)
            .setContentIntent(contentIntent)
            .setContentText(finalMessage)
            .setSmallIcon(finalIcon).setAutoCancel(true).setOngoing(false).build()
        notificationManager.notify(
            "error_upload_tag",
            notificationId + 1,
            notification
        )
    }

    /**
     * If the file upload itself fails, the callback never runs, so onDone is not called and only
     * the error notification reports the failure. A failure of createHighlightGroup is reported as
     * onDone(false) on Main and does not reach onError.
     */
    fun uploadHighlight(
        uri: Uri,
        highlightTitle: String,
        storyIdList: List<String>,
        onDone: (Boolean) -> Unit,
    ) {
        startFileUpload(uri) { uploadedUrl ->
            val model = CreateHighlightModel(
                null,
                uploadedUrl,
                storyIdList,
                highlightTitle
            )
            try {
                highlightApi.createHighlightGroup(model)
                withContext(Dispatchers.Main) { onDone(true) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { onDone(false) }
            }
        }
    }

    /**
     * Same flow as uploadHighlight, except it updates the existing group groupId and storyIdList
     * may be null.
     */
    fun uploadTimedHighlight(
        uri: Uri,
        storyIdList: List<String>?,
        highlightTitle: String,
        groupId: Long,
        onDone: (Boolean) -> Unit,
    ) {
        startFileUpload(uri) { uploadedUrl ->
            val model = CreateHighlightModel(
                null,
                uploadedUrl,
                storyIdList,
                highlightTitle
            )

            try {
                highlightApi.updateHighlight(model, groupId)
                withContext(Dispatchers.Main) { onDone(true) }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { onDone(false) }
            }
        }
    }


    /**
     * Copies the current profile fields into the request so the server receives them unchanged
     * next to the new avatar. Chat and phone flags become "1" or "0", with null counting as "0",
     * while isPrivate goes through toString.
     */
    fun uploadAvatar(
        avatarUri: Uri,
        onFinished: (Boolean) -> Unit = {},
    ) {
        val profile = UserSettings.profile

        val data = ProfileToUpload(
            avatarUri.toString(),
            profile.name ?: "",
            profile.gender, null, null,
            profile.bio,
            profile.isPrivate.toString(),
            (if (UserSettings.user.isChatEnable == true) 1 else 0).toString(),
            (if (profile.isPhonePublic == true) 1 else 0).toString()
        )
        startProfileUpload(data, onFinished)
    }

    /**
     * The user id is captured before launch, and the avatar change is written through runIfActive
     * with that id.
     */
    fun startProfileUpload(dataUploadProfile: ProfileToUpload, onFinished: (Boolean) -> Unit) {
        val jobId = UserSettings.user.id
        uploadJob = scope.launch {

            var isSuccess = false
            try {
                onSuccess()
                editProfileMode = true

                // _imgPath and _name must be non-null; a null throws from !!, is caught below and
                // goes to onError. The local copy is named normalizeName(name) + "avatar".
                val profileResponse = uploadProfile(
                    Uri.parse(dataUploadProfile._imgPath!!), "IMAGE",
                    normalizeName(dataUploadProfile._name!!) + "avatar", dataUploadProfile
                )

                profileResponse.user?.avatar?.let { avatarUrl ->
                    runIfActive(jobId) {
                        UserSettings.user =
                            UserSettings.user.copy(avatar = avatarUrl)
                    }
                }
                showCompleted()
                isSuccess = true
            } catch (e: Exception) {
                logThrowable(e)
                onError(e)
            }

            // onFinished runs on Main after success or a caught failure, with isSuccess false
            // unless every step before it finished.
            withContext(Dispatchers.Main) {
                onFinished(isSuccess)
            }
        }
    }

    /**
     * Puts the adapter-aware JSON under "UPLOAD_CONTENT_DATA" for UploadTestWorker and returns the
     * request id so callers can observe the work. WorkManager Data is limited to 10,240 bytes, so
     * larger JSON fails when the request is built.
     */
    fun enqueueContentWork(postData: UploadContentData): UUID {
        val json = gsonWithAdapters.toJson(postData)
        val request = OneTimeWorkRequest.Builder(UploadTestWorker::class.java)
            .setInputData(
                workDataOf("UPLOAD_CONTENT_DATA" to json)
            )
            .build()

        WorkManager.getInstance(DralarixApp.applicationContext).enqueue(request)
        return request.id
    }

    /**
     * Same as enqueueContentWork except that serializeNulls writes null fields into the JSON
     * instead of leaving them out.
     */
    fun enqueueContentUpload(postData: UploadContentData): UUID {
        val json = GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(Uri::class.java, UriJsonAdapter())
            .registerTypeAdapter(Media::class.java, MediaTypeAdapter())
            .create()
            .toJson(postData)
        val inputData = Data.Builder()
            .putString("UPLOAD_CONTENT_DATA", json)
            .build()
        val workRequest = OneTimeWorkRequest.Builder(UploadTestWorker::class.java)
            .setInputData(inputData)
            .build()
        WorkManager.getInstance(DralarixApp.applicationContext).enqueue(workRequest)
        return workRequest.id

    }

    private fun startFileUpload(uri: Uri, onUploaded: suspend (String) -> Unit) {
        uploadJob = scope.launch {
            var fileName: String? = null
            try {
                onSuccess()
                editProfileMode = false
                currentCount = 0
                fileName = uploadFile(uri)
                showCompleted()
                // Runs after the completion notification is shown. An exception thrown here (other
                // than a cancellation) still reaches onError.
                onUploaded(fileName) // only on success
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.logMessage("upload File error : ${e.message}")
                e.printStackTrace()
                onError(e)
            }
        }
    }

    /**
     * The size check uses the resolved local file, while the bytes sent are read from uri through
     * the content resolver. The chunk size is fileSize / 100 clamped to 64 KiB to 1 MiB:
     * 20,000,000 bytes gives 200,000; 3,000,000 gives 30,000, raised to 65,536; 500,000,000 gives
     * 5,000,000, cut to 1,048,576. The result is the last path segment of the upload URL, and !!
     * throws when that URL has no path.
     */
    @Throws(Exception::class)
    suspend fun uploadFile(uri: Uri): String {

        val fileName = CacheDirProvider.resolveName(DralarixApp.applicationContext, uri)

        val file = MediaStoreHelper.resolveUriToFile(
            DralarixApp.applicationContext, uri,
            fileName
        )

        if (file == null || file.exists().not()) {
            throw Exception(DralarixApp.applicationContext.getString(R.string.file_not_found_error))
        }

        if (file.length() > maxFileSize) {
            throw Exception(DralarixApp.applicationContext.getString(R.string.large_file_error))
        }

        val fileSize: Long = file.length()
        val chunks = fileSize / 100
        val defaultChunkSize = chunks.coerceIn(65536L, 1048576L).toInt()

        // Shows the indeterminate start notification with its cancel action before the first chunk
        // is sent.
        onProgress(true, fileSize, 0)

        val upload = TusUpload()
        upload.setSize(fileSize)
        upload.setInputStream(DralarixApp.applicationContext.contentResolver.openInputStream(uri))
        // The uri plus the size forms the fingerprint, so resumeOrCreateUpload can match an
        // earlier upload of the same uri and size instead of starting over.
        upload.setFingerprint(uri.toString() + "-" + fileSize)
        upload.setMetadata(mapOf("Authorization" to UserSettings.token, "filename" to fileName))

        // Create a new uploader
        val uploader = uploadApi.resumeOrCreateUpload(upload)
        uploader.setChunkSize(defaultChunkSize)

        // Reports the offset after every chunk until uploadChunk returns -1; a cancelled upload
        // (cancelUpload) throws CancellationException after its current chunk.
        while (uploader.uploadChunk() > -1) {
            currentCoroutineContext().ensureActive()
            onProgress(false, fileSize, uploader.offset)
        }
        uploader.finish()

        val uploadedUrl = uploader.uploadURL
        val parsedUrl = Uri.parse(uploadedUrl.toString())
        return parsedUrl.lastPathSegment!!
    }

    /**
     * Runs blocking on the calling thread through execute(). The avatar part takes its filename
     * from the cache name, and the token travels as a query parameter. The success body is parsed
     * with the plain gson instance.
     */
    fun uploadProfile(
        uri: Uri,
        type: String?,
        localFileName: String,
        upload: ProfileToUpload?,
    ): UploadProfileResponse {
        val file = MediaStoreHelper.resolveUriToFile(DralarixApp.applicationContext, uri, localFileName)
        if (file == null || file.exists().not()) {
            throw Exception(DralarixApp.applicationContext.getString(R.string.file_not_found_error))
        }

        if (file.length() > maxFileSize) {
            throw Exception(DralarixApp.applicationContext.getString(R.string.large_file_error))
        }

        val fileSize: Long = file.length()
        val chunks = fileSize / 100
        val defaultChunkSize = chunks.coerceIn(65536L, 1048576L).toInt()
        // The form filename comes from the cache name of uri. The local copy is stored under
        // localFileName.
        val fileName = CacheDirProvider.resolveName(DralarixApp.applicationContext, uri)

        onProgress(true, fileSize, 0)
        val requestBody = ProgressRequestBody(
            file, fileSize, type, defaultChunkSize,
            ProgressListener(fileSize)
        )

        val bodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("avatar", fileName, requestBody)
        // With a null upload, only the avatar part is sent.
        if (upload != null) {
            bodyBuilder.addFormDataPart("name", normalizeName(upload._name!!) ?: "")
            bodyBuilder.addFormDataPart("jens", upload._gender ?: "")
            bodyBuilder.addFormDataPart("bio", upload._userDescription ?: "")
            bodyBuilder.addFormDataPart("is_private", upload._isPrivate ?: "")
            bodyBuilder.addFormDataPart("is_chat_enable", upload._isChatEnabled ?: "")
            bodyBuilder.addFormDataPart("is_phone_public", upload._isPhonePublic ?: "")
        }

        val body = bodyBuilder.build()

        val request = Request.Builder()
            .url("https://gateway.example/api/v6/auth/user/update/?token=${UserSettings.token}")
            .post(body)
            .build()

        val response = httpClient.newCall(request).execute()
        // Any non-2xx status becomes an exception carrying the status code, which is logged and
        // then thrown to the caller.
        if (response.isSuccessful.not()) {
            val exception =
                Exception("upload by url: https://gateway.example/api/v6/auth/user/update/ error: ${response.code} -> ${response.body}")
            logThrowable(exception)
            throw exception
        }
        return gson.fromJson(response.body!!.charStream(), UploadProfileResponse::class.java)
    }

    /**
     * Stops FFmpeg work and removes the progress notification right away. The job is cancelled
     * only while active, and the cancelled notice follows after both postDelayed2 waits.
     */
    fun cancelUpload() {
        FfmpegHelper.cancel()
        notificationManager.cancel(notificationId)
        if (isJobActive) {
            uploadJob?.cancel()
        }
        AppLogger.postDelayed2(200) {
            scheduleCleanup()
        }

    }

    /**
     * The fromFFmpeg branch rebuilds the whole notification: an indeterminate bar, ongoing, with a
     * single cancel action. The other branch changes only the text and bar and keeps the title and
     * icon already on the shared builder. setOnlyAlertOnce stops every update from sounding again.
     */
    fun showProgressNotification(fromFFmpeg: Boolean, currentProgress: Int) {
        val notification: Notification
        if (fromFFmpeg) {
            notificationBuilder.clearActions()

            val title = if (editProfileMode)
                DralarixApp.applicationContext
                    .getString(R.string.edit_profile_notification_in_progress) else
                AppLogger.toPersianDigits(
                    DralarixApp.applicationContext
                        .getString(
                            R.string.upload_notification_in_progress,
                            currentCount, totalCount
                        )
                )
            val cancel =
                DralarixApp.applicationContext.getString(R.string.cancel_sending_post)
            val description = DralarixApp.applicationContext.getString(R.string.starting_upload)
            notification =
                notificationBuilder.setContentTitle(title).setTicker(title).setContentText(description)
                    .setSmallIcon(android.R.drawable.stat_sys_upload).setOnlyAlertOnce(true)
                    .setProgress(100, 0, true).setOngoing(true).setAutoCancel(false)
                    .addAction(android.R.drawable.ic_delete, cancel, cancelIntent)
                    .build()
        } else {
            // A fixed prefix character followed by the percentage passed through
            // AppLogger.toPersianDigits.
            val description =
                ("\u066A" + AppLogger.toPersianDigits(currentProgress.toString()))
            notification = notificationBuilder.setContentText(description).setProgress(
                100, currentProgress,
                false
            )
                .build()
        }
        notificationManager.notify(notificationId, notification)
    }

    /**
     * length is the file size also given to ProgressRequestBody and serves as the total for the
     * percentage. Each onBytesSent launches on ApplicationScope, and onProgress then launches
     * again on Main, so every callback posts a notification update.
     */
    class ProgressListener(private val length: Long) : ProgressRequestBody.Listener {
        override fun onBytesSent(bytesSent: Long) {
            ApplicationScope.launch {
                onProgress(
                    false,
                    length, bytesSent
                )
            }
        }
    }
}
