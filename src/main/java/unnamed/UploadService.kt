package unnamed

import android.net.Uri
import android.util.Log
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.direct.UploadedFileInfoModel
import com.dralarix.android.data.model.direct.UploadedVoiceInfoModel
import com.dralarix.android.data.model.local.ImageMessageUploadData
import com.dralarix.android.data.model.local.VoiceMessageUploadData
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.android.util.upload.CancelFileUploadException
import com.dralarix.android.util.upload.LocalFileMissingException
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import java.io.InputStream
import java.util.concurrent.CancellationException

/**
 * Uploads image and voice message files in chunks, reports progress per local message id through
 * one shared flow, and registers each finished upload with uploadRepository.
 */
class UploadService (private val uploadRepository: UploadRepository) {
    private val TAG = "UploadService"

    /**
     * Chunk size bounds in bytes, 64 KiB to 1 MiB; uploadImage and uploadVoice aim for about a
     * hundredth of the file and clamp the result into this range.
     */
    private val minChunkSize = 64L * 1024
    private val maxChunkSize = 1024L * 1024

    /**
     * One store shared by every client that client() builds, rather than a new one per upload.
     */
    private val urlStore = UrlStore()



    /**
     * Type strings passed to the repository when registering an uploaded image or voice file.
     */
    private val imageType = "IMAGE"
    private val voiceType = "VOICE"


    private val settingValue = AppSettings.getSettingValue()

    /**
     * Local message ids marked through addCancelled; the upload loops check this list between
     * progress emissions and once more after completion.
     */
    private val cancelledIds = mutableListOf<Long>()

    /**
     * With replay = 1 a new collector first receives the latest emitted UploadProgress, which is
     * why each terminal notify ends with a NONE entry.
     */
    private val progressHolder = MutableSharedFlow<UploadProgress>(replay = 1)

    fun addCancelled(id: Long) {
        cancelledIds.add(id)
    }

    /**
     * Builds a fresh client on each call, so the Authorization header holds the token that is
     * current at that moment.
     */
    private fun client(): ResumableUploadClient {

        return ResumableUploadClient("https://gateway.example/api/v1/files/", mapOf(
            "Authorization" to UserSettings.token
        ), urlStore)


    }

    fun getProgress() : MutableSharedFlow<UploadProgress> = progressHolder

    private fun isCancelled(id: Long) : Boolean = cancelledIds.contains(id)


    /**
     * openInputStream gives a stream or null; the safe-call close yields Unit only when a stream
     * was opened, so the comparison is true only then, and any thrown exception counts as
     * unopenable.
     */
    private fun canOpen(uri: Uri): Boolean =
        try {
            DralarixApp.getInstance().contentResolver.openInputStream(uri)?.close() != null
        } catch (e: Exception) {
            false
        }


    private fun fileMissingError() : LocalFileMissingException {
        val message = DralarixApp.getInstance().getString(R.string.file_not_found_error)
        return LocalFileMissingException(message)
    }

    /**
     * Unlike canOpen, this keeps the stream open for the upload and turns a null result into the
     * localized file-missing exception.
     */
    private fun openStream(uri: Uri): InputStream =
        DralarixApp.getInstance().contentResolver.openInputStream(uri) ?: kotlin.run {
            throw fileMissingError()
        }

    /**
     * Emits the terminal state and then NONE, so the replayed value left behind is NONE rather
     * than a stale CANCEL.
     */
    private suspend fun notifyCancel(localId: Long) {
        progressHolder.emit(UploadProgress(localId, 0, UploadState.CANCEL))
        progressHolder.emit(UploadProgress(localId, 0, UploadState.NONE))

    }

    private suspend fun notifyDone(localId: Long) {
        progressHolder.emit(UploadProgress(localId, 0, UploadState.DONE))
        progressHolder.emit(UploadProgress(localId, 0, UploadState.NONE))

    }

    /**
     * A null throwable or a null message becomes the text "null" in the error entry; the state is
     * then reset to NONE like the other terminal notifications.
     */
    private suspend fun notifyError(localId: Long, t: Throwable?) {
        var message = t?.message.toString()
        progressHolder.emit(UploadProgress(
            localMessageId = localId,
            progress = 0,
            state = UploadState.ERROR,
            error = UploadProgress.Error(message)
        ))
        progressHolder.emit(UploadProgress(localMessageId = localId, progress = 0, state = UploadState.NONE))

        Log.e(TAG, "onError -> ", t)
    }

    private suspend fun notifyProgress(localId: Long, total: Long, uploaded: Long) {

        // Whole-number percentage, truncated; for example 2,500,000 of 10,000,000 bytes gives 0.25
        // * 100 = 25.
        val percent = ((uploaded.toDouble() / total) * 100).toInt()
        progressHolder.emit(UploadProgress(
            localMessageId = localId,
            progress = percent,
            state = UploadState.UPLOADING
        ))
    }

    /**
     * image
     */

    private suspend fun uploadImage(
        data: ImageMessageUploadData
    ): Result<String> {
        val uri = data.uri
        DebugLogger.logDebug("upload uri: $uri")

        // The uri is probed before resolving it to a file, so an unreadable uri fails early with
        // LocalFileMissingException, which uploadImageFile rethrows.
        if (!canOpen(uri)) {
            return Result.failure(fileMissingError())
        }

        val filename = CacheDirProvider.resolveName(DralarixApp.getInstance(), uri)

        val file = MediaStoreHelper.resolveUriToFile(DralarixApp.getInstance(), uri, filename)

        // This branch returns a plain Exception, not LocalFileMissingException, so uploadImageFile
        // reports it as an error but does not rethrow it.
        if (file == null || !file.exists()) {
            return Result.failure(Exception(DralarixApp.getInstance().getString(R.string.file_not_found_error)))
        }


        val totalSize = file.length()

        // About one percent of the file, clamped: 10,485,760 bytes gives 104,857; 2,097,152 bytes
        // gives 20,971, raised to 65,536; 524,288,000 bytes gives 5,242,880, cut to 1,048,576.
        val chunkSize =
            (totalSize / 100)
                .coerceIn(minChunkSize, maxChunkSize)
                .toInt()
        try {
            val upload = ResumableUpload().apply {
                setSize(totalSize)
                setInputStream(openStream(uri))
                // The key combines the uri and the file size, so the same uri with a different
                // length gets a different key.
                setFingerprint("$uri-$totalSize")
                setMetadata(
                    mapOf(
                        "Authorization" to UserSettings.token,
                        "filename" to filename
                    )
                )
            }

            val uploader = client().upload(upload).apply {
                setChunkSize(chunkSize)
            }

            // Loops while offset() returns more than -1, emitting the uploaded byte count as
            // progress each round; a cancel mark ends the loop early.
            while (uploader.offset() > -1) {
                if (isCancelled(data.localMessageId)) {
                    break
                }
                val uploaded = uploader.bytesUploaded()

                notifyProgress(
                    data.localMessageId,
                    totalSize,
                    uploaded
                )
            }
            // Runs even after a cancel break; the cancel mark is checked again below, so a
            // cancelled upload is reported as CancelFileUploadException instead of success.
            uploader.waitForCompletion()

            val response = uploader.url().toString()


            DebugLogger.logDebug("uploader response: $response")
            if (isCancelled(data.localMessageId)) {
                return Result.failure(CancelFileUploadException())

            }

            // The uploaded file's relative path is the last segment of the upload url; if there is
            // none, the !! throws and the generic catch below turns it into a failure.
            return Result.success(Uri.parse(response).lastPathSegment!!)
        } catch (e: CancellationException) {
            throw e
        } catch (e: LocalFileMissingException) {
            return Result.failure(e)
        }catch (e: java.io.FileNotFoundException) {
            return Result.failure(fileMissingError() )
        }catch (e: Exception) {
            // Unlike uploadVoice, unexpected image upload errors are also sent to the crash
            // reporter.
            CrashReporter.getInstance().recordException(e)
            e.printStackTrace()
            return Result.failure(e)
        }

    }
    private suspend fun uploadImageFile(
        localConversationId: String,
        data: ImageMessageUploadData
    ) : UploadedFileInfoModel? {
        val localMessageId = data.localMessageId

        val imageUploadResult = uploadImage(data)

        // On success the path is registered with the repository; a registration failure emits
        // ERROR and returns null instead of throwing.
        return if (imageUploadResult.isSuccess) {
            val imageRelativePath = imageUploadResult.getOrNull() ?: ""
            try {
                uploadRepository.registerFile(
                    localConversationId, imageRelativePath, imageType
                )
            } catch (e: CancellationException){
                throw e
            }catch (e: Exception) {
                notifyError(localMessageId, e)
                null
            }
        } else {
            val exception = imageUploadResult.exceptionOrNull()
            // Cancellation emits CANCEL and returns null; other failures emit ERROR, and only
            // LocalFileMissingException is then thrown on to the caller.
            if (exception is CancelFileUploadException) {
                notifyCancel(localMessageId)
            } else {
                // add fail flow
                notifyError(localMessageId, exception)
                if (exception is LocalFileMissingException){
                    throw exception
                }
            }
            null
        }
    }

    /**
     * Emits DONE only for a non-null result, since every null path has already emitted CANCEL or
     * ERROR.
     */
    suspend fun uploadImageMessage(localConversationId: String, data: ImageMessageUploadData) : UploadedFileInfoModel? {
        val result = uploadImageFile(localConversationId, data)

        if (result != null) {
            notifyDone(data.localMessageId)
        }
        return result
    }

    /**
     * voice
     */

    private suspend fun uploadVoice(
        data: VoiceMessageUploadData
    ): Result<String> {
        val uri = data.uri
        DebugLogger.logDebug("upload uri: $uri")

        // Same flow as uploadImage: probe the uri, resolve the file, pick a chunk size, loop on
        // progress, then use the url's last segment as the path to register.
        if (!canOpen(uri)) {
            return Result.failure(fileMissingError())
        }

        val filename = CacheDirProvider.resolveName(DralarixApp.getInstance(), uri)

        val file = MediaStoreHelper.resolveUriToFile(DralarixApp.getInstance(), uri, filename)

        if (file == null || !file.exists()) {
            return Result.failure(Exception(DralarixApp.getInstance().getString(R.string.file_not_found_error)))
        }


        val totalSize = file.length()

        val chunkSize =
            (totalSize / 100)
                .coerceIn(minChunkSize, maxChunkSize)
                .toInt()
        try {
            val upload = ResumableUpload().apply {
                setSize(totalSize)
                setInputStream(openStream(uri))
                setFingerprint("$uri-$totalSize")
                setMetadata(
                    mapOf(
                        "Authorization" to UserSettings.token,
                        "filename" to filename
                    )
                )
            }

            val uploader = client().upload(upload).apply {
                setChunkSize(chunkSize)
            }

            while (uploader.offset() > -1) {
                if (isCancelled(data.localMessageId)) {
                    break
                }
                val uploaded = uploader.bytesUploaded()

                notifyProgress(
                    data.localMessageId,
                    totalSize,
                    uploaded
                )
            }
            uploader.waitForCompletion()

            val response = uploader.url().toString()


            DebugLogger.logDebug("uploader response: $response")
            if (isCancelled(data.localMessageId)) {
                return Result.failure(CancelFileUploadException())

            }

            return Result.success(Uri.parse(response).lastPathSegment!!)
        } catch (e: CancellationException) {
            throw e
        } catch (e: LocalFileMissingException) {
            return Result.failure(e)
        }catch (e: java.io.FileNotFoundException) {
            return Result.failure(fileMissingError() )
        }catch (e: Exception) {
            // Unexpected errors are returned as failures without crash reporting or a stack trace.
            return Result.failure(e)
        }

    }

    private suspend fun uploadVoiceFile(
        localConversationId: String,
        data: VoiceMessageUploadData
    ) : UploadedVoiceInfoModel? {
        val localMessageId = data.localMessageId

        val voiceUploadResult = uploadVoice(data)

        return if (voiceUploadResult.isSuccess) {
            val voiceRelativePath = voiceUploadResult.getOrNull() ?: ""
            try {
                // Registration goes through registerVoice with the voice type string; failures
                // other than coroutine cancellation are reported and null is returned.
                uploadRepository.registerVoice(
                    localConversationId, voiceRelativePath, voiceType
                )
            }catch (e: CancellationException) {
                throw e
            }catch (e: Exception) {
                notifyError(localMessageId, e)
                null
            }
        } else {
            val exception = voiceUploadResult.exceptionOrNull()
            // Same outcome mapping as for images: CANCEL for a cancel mark, ERROR otherwise, and a
            // missing local file is rethrown.
            if (exception is CancelFileUploadException) {
                notifyCancel(localMessageId)
            } else {
                // add fail flow
                notifyError(localMessageId, exception)
                if (exception is LocalFileMissingException){
                    throw exception
                }
            }
            null
        }
    }

    /**
     * Like uploadImageMessage, DONE is emitted only when both the voice upload and its
     * registration succeeded.
     */
    suspend fun uploadVoiceMessage(
        localConversationId: String,
        data: VoiceMessageUploadData
    ) : UploadedVoiceInfoModel? {
        val result = uploadVoiceFile(localConversationId, data)

        if (result != null) {
            notifyDone(data.localMessageId)
        }
        return result
    }

}
