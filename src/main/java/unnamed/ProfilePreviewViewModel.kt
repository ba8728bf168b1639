package unnamed

import androidx.lifecycle.viewModelScope
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The profile preview step: sends the name and bio; Success when the server took them, Idle
 * again when it did not (its message is shown as an error).
 */
class ProfilePreviewViewModel(private val userRepository: UserRepository2) : BaseViewModel() {

    sealed class ProfileState {
        data object Idle : ProfileState()
        data object Success : ProfileState()
    }

    private val _state = MutableSharedFlow<ProfileState>(extraBufferCapacity = 1)
    val state: SharedFlow<ProfileState> = _state

    fun updateProfile(name: String, bio: String) {
        val userId = UserSettings.user.id
        viewModelScope.launch {
            val response = safeCall({ userRepository.updateNameAndBio(UserSettings.token, name, bio) })
            if (response != null && response.isSuccess) {
                runIfActive(userId) {
                    UserSettings.profile = UserSettings.profile.copy(name = name, bio = bio)
                }
                _state.emit(ProfileState.Success)
            } else {
                if (response != null) showErrorMessage(response.message)
                _state.emit(ProfileState.Idle)
            }
        }
    }
}
