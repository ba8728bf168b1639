/*
 * Builds a multipart profile update from a ProfileToUpload and sends it from a main-thread
 * coroutine scope owned by one lazily created instance. Text fields with null values are dropped,
 * and an avatar part is added only when an image path is set. The uploading flag is set before the
 * launch and cleared in finally, so isUploading reads true for as long as the request runs. A
 * successful answer is applied through runIfActive with the user id read before the launch, and a
 * failure shows its message as a toast.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.dralarix.android.data.model.local.ProfileToUpload
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.context.GlobalContext
import java.io.File

/**
 * Sends the profile with a new avatar (multipart, to the profile update), one upload at a time;
 * the stored user and profile take the server's answer.
 */
class UploadRepo private constructor() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later uploads can still
     * start; the main dispatcher puts the toast and the flag writes on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var uploading = false

    fun isUploading() = uploading

    fun uploadAvatar(context: Context, profile: ProfileToUpload) {
        // The application context is kept so the coroutine holds no reference to a short-lived
        // caller context.
        val appContext = context.applicationContext
        val text = "text/plain".toMediaType()
        // Null values are filtered out before mapValues, so the !! cannot fail. Each remaining
        // value becomes a text/plain part keyed by its field name; a profile with only name and
        // bio set gives a two-entry map.
        val fields = mapOf(
            "name" to profile._name, "jens" to profile._gender, "mobile" to profile._mobile, "email" to profile._email,
            "bio" to profile._userDescription, "is_private" to profile._isPrivate,
            "is_chat_enable" to profile._isChatEnabled, "is_phone_public" to profile._isPhonePublic
        ).filterValues { it != null }.mapValues { it.value!!.toRequestBody(text) }
        // A null image path gives a null part, and Retrofit leaves a null part out of the request.
        val avatar = profile._imgPath?.let { File(it) }?.let {
            MultipartBody.Part.createFormData("avatar", it.name, it.asRequestBody("image/*".toMediaType()))
        }
        // Read before the launch so the result is checked against the user who started the upload.
        val userId = UserSettings.user.id
        uploading = true
        scope.launch {
            try {
                val info = GlobalContext.get().get<UserRepository2>().uploadProfile(fields, avatar)
                runIfActive(userId) {
                    UserSettings.user = UserSettings.user.copy(avatar = info.user.avatar)
                    info.profile?.let { UserSettings.profile = it }
                }
            } catch (e: Exception) {
                Toast.makeText(appContext, e.message, Toast.LENGTH_SHORT).show()
            } finally {
                // Runs on success and on failure alike, so the flag cannot stay set after the
                // request ends.
                uploading = false
            }
        }
    }

    companion object {
        /**
         * The by-lazy delegate creates the instance on the first getInstance call, synchronized by
         * default.
         */
        private val repo by lazy { UploadRepo() }

        @JvmStatic
        fun getInstance() = repo
    }
}
