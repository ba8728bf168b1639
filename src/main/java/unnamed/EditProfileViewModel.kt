/*
 * Sends the profile and username edits through userRepository and publishes each result on its own
 * LiveData. Every request runs in viewModelScope through BaseViewModel's safeCall, so a failure
 * comes back as null. On success, the signed-in user's copy in UserSettings is updated through
 * runIfActive, using the user id read before the request started.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.R
import com.dralarix.android.data.model.BasicResponse
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.launch

/**
 * Edits the signed-in user's profile fields (name, gender, bio and the private, phone and chat
 * flags) and username, and checks whether a username is free.
 */
open class EditProfileViewModel(val userRepository: UserRepository2) : BaseViewModel() {

    /**
     * The mutable holders stay private. Screens observe them only through the read-only getters
     * below.
     */
    private val usernameCheckResult = MutableLiveData<BasicResponse>()
    private val usernameChanged = MutableLiveData<String>()
    private val profileUpdated = MutableLiveData<Boolean>()

    fun getUsernameCheckResult(): LiveData<BasicResponse> = usernameCheckResult
    fun getUsernameChanged(): LiveData<String> = usernameChanged
    fun getProfileUpdated(): LiveData<Boolean> = profileUpdated

    fun checkUsername(username: String) {
        viewModelScope.launch {
            var error: Throwable? = null
            // reportErrors is false, so a failed check is not shown here. onFailure keeps the
            // throwable for the fallback below.
            val res = safeCall({ userRepository.checkUsername(username) }, reportErrors = false, onFailure = { error = it })
            // On failure, observers still get a value: a BasicResponse with false and the error's
            // message. If no throwable was caught, the message is null.
            usernameCheckResult.value = res ?: BasicResponse(false, error?.let { errorMessageOf(it) })
        }
    }

    fun changeUsername(username: String) {
        val userId = UserSettings.user.id
        viewModelScope.launch {
            // A failed change ends the coroutine here, so usernameChanged is not updated.
            val res = safeCall({ userRepository.changeUsername(username) }) ?: return@launch
            runIfActive(userId) {
                UserSettings.user = UserSettings.user.copy(username = res.username)
            }
            postSuccess(resources.getString(R.string.user_name_set))
            // usernameChanged publishes the username the server returned, not the text that was
            // typed.
            usernameChanged.value = res.username
        }
    }

    fun updateProfile(name: String?, gender: String?, bio: String?, isPrivate: String, isPhonePublic: Boolean?, isChatEnable: Boolean?) {
        // The id is read before the launch, so it names the user who was signed in when the
        // request began.
        val userId = UserSettings.user.id
        viewModelScope.launch {
            val response = safeCall({
                userRepository.updateSettings(UserSettings.token, name, gender, bio, isPrivate,
                    if (isPhonePublic == true) 1 else 0, if (isChatEnable == true) 1 else 0)
            })
            if (response != null && response.isSuccess) {
                runIfActive(userId) {
                    UserSettings.profile = UserSettings.profile.copy(name = name, gender = gender, bio = bio,
                        isPrivate = isPrivate.toBoolean(), isPhonePublic = isPhonePublic)
                    UserSettings.user = UserSettings.user.copy(isChatEnable = isChatEnable)
                }
                profileUpdated.value = true
            } else {
                // A failed call gives a null response, so no message is shown; only false is
                // published.
                if (response != null) showErrorMessage(response.message)
                profileUpdated.value = false
            }
        }
    }
}
