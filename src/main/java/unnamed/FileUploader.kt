package unnamed

import android.net.Uri
import com.dralarix.android.app.DralarixApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Sends one picked file at a time; isUploading tells whether a send is under way. */
class FileUploader {
    companion object {
        @Volatile
        private var uploading = false

        fun isUploading() = uploading

        /** Reads the picture at [uri] and hands it to [send] as the "avatar" part; false when that fails. */
        suspend fun upload(uri: Uri, send: suspend (MultipartBody.Part) -> Any?): Boolean {
            uploading = true
            return try {
                val bytes = withContext(Dispatchers.IO) {
                    DralarixApp.applicationContext.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
                }
                send(MultipartBody.Part.createFormData("avatar", "avatar.jpg", bytes.toRequestBody("image/*".toMediaType())))
                true
            } catch (e: Exception) {
                logError("FileUploader: $e")
                false
            } finally {
                uploading = false
            }
        }
    }
}
