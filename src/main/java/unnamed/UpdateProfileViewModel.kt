/*
 * Updates the user's profile and reports how it went as UpdateProfileResult events on a flow
 * backed by a channel. The update call passes fixed arguments, including the string "0". If that
 * call succeeds, the cached profile is marked not private. If an avatar was given, it is uploaded
 * and the result is sent from the upload callback. That callback first polls user info until the
 * avatar changes. With no avatar, the user info is refreshed once and success is sent.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dralarix.android.R
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class UpdateProfileViewModel(
    private val repository: AuthRepository,
    val userRepository: UserRepository2
) : BaseViewModel() {

    /**
     * Reset to false on each call; set true only after an avatar upload succeeds.
     */
    private var updating = false

    val isUpdating: Boolean
        get() = updating

    /**
     * With the default capacity, send suspends until a collector takes the event, and
     * receiveAsFlow gives each event to one collector only.
     */
    private val updateEvents = Channel<UpdateProfileResult>()
    val updateFlow = updateEvents.receiveAsFlow()


    fun updateProfile(
        avatarUri: Uri?
    ) {
        // Read before launching, so later steps use the id of the user who started the request.
        val requestUserId = UserSettings.user.id
        updating = false

        viewModelScope.launch {
            var errorResponse : Throwable? = null

            // call the update profile api
            val response = safeCall(
                block = {
                    userRepository.updateUser(UserSettings.token, null, null, null, "0")
                },
                onFailure = {
                    errorResponse = it
                }
            )

            // A null response, or one whose isSuccess is false or null, is an error; the message
            // comes from the response when present, otherwise from the captured throwable.
            if (response?.isSuccess != true) {
                // unexpected error happen
                updateEvents.send(UpdateProfileResult.UpdateProfileError)
                showErrorMessage(if (response != null) response.message else errorResponse?.let { errorMessageOf(it) })
                return@launch
            } else {
                runIfActive(requestUserId) {
                    UserSettings.profile = UserSettings.profile.copy(isPrivate = false)
                }
            }

            if (avatarUri != null) {
                val oldAvatar = UserSettings.user.avatar

                // The callback launches its own coroutine so it can poll and send; the return at
                // the end of this block means success is sent only from that callback.
                UploadManager.uploadAvatar(
                    avatarUri,
                    onFinished = { success ->
                        viewModelScope.launch {
                            if (success) {
                                updating = true
                                fetchUserInfoWithRetry(requestUserId, oldAvatar)
                            }
                            updateEvents.send(
                                if (success) {
                                    UpdateProfileResult.UpdateProfileSuccess
                                } else {
                                    UpdateProfileResult.UpdateProfileError
                                }
                            )
                        }

                        if (!success) {
                            showErrorMessage(resources.getString(R.string.network_error_try_again))
                        }
                    }
                )

                return@launch
            }

            requestUserId?.let { userId ->
                try {
                    // A failed fetch is only printed; success is still sent below.
                    val userInfo = userRepository.getUserInfo(userId)
                    updateActiveUserInfo(userInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            updateEvents.send(UpdateProfileResult.UpdateProfileSuccess)
        }
    }

    // Polls the user info until the avatar differs from the old one, up to 5 attempts
    private suspend fun fetchUserInfoWithRetry(userId: Long?, oldAvatar: String?) {
        if (userId == null) return

        repeat(5) { attempt ->
            val userInfo = try {
                userRepository.getUserInfo(userId)
            } catch (e: Exception) {
                e.printStackTrace()
                // A fetch error ends polling at once, with no further attempts.
                return
            }
            updateActiveUserInfo(userInfo)
            val newAvatar = userInfo.user.avatar
            // A null, empty or unchanged avatar means the new one is not visible yet, so polling
            // continues.
            if (!newAvatar.isNullOrEmpty() && newAvatar != oldAvatar) {
                return
            }

            // The wait happens only between attempts, so at most five fetches and four 1.5-second
            // waits: about 6 seconds plus fetch time.
            if (attempt < 4) {
                delay(1500)
            }
        }
    }

    companion object {}


    sealed class UpdateProfileResult {
        data object UpdateProfileError : UpdateProfileResult()
        data object UpdateProfileSuccess : UpdateProfileResult()
    }
}
