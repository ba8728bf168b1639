/*
 * Holds profile-editing state for a screen and sends one-shot results to it as Action values. The
 * chosen province is kept in a state flow instead. updateProfile sends the edits to the user
 * repository. On success it merges them into the profile stored in UserSettings and emits success;
 * otherwise it emits an error action and shows a message.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.dralarix.android.data.model.auth.ProvinceModel
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ProfileEditViewModel2(
    private val repository: AuthRepository,
    val userRepository: UserRepository2
) : BaseViewModel() {

    var gender: Gender = Gender.Uncertain
    private var name: String = ""
    var email: String = ""


    // View Actions
    private val events: Channel<Action> = Channel()
    /**
     * Channel() has no buffer, so each send suspends until a collector takes the action, and each
     * action reaches only one collector.
     */
    val eventFlow: Flow<Action> = events.receiveAsFlow()

    private val province = MutableStateFlow<ProvinceModel?>(null)
    val provinceFlow = province.asStateFlow()


    fun updateGender(gender: Gender) {
        viewModelScope.launch {
            this@ProfileEditViewModel2.gender = gender
            events.send(Action.UpdateGender(gender))
        }
    }

    /**
     * Update user profile
     */
    fun updateProfile(gender: String?, birthday: String?, province: Int?, password: String? = null) {

        // Read before the coroutine starts, so the id is the one current when the edit was
        // requested.
        val userId = UserSettings.user.id

        viewModelScope.launch {
            var error: Throwable? = null

            // The onFailure callback fills error, so the else branch can still build a message
            // when response is null.
            val response = safeCall(
                {
                    userRepository.updateUserProfile(
                        token = UserSettings.token,
                        gender = gender,
                        birthdate = birthday,
                        provinceId = province,
                        password = password
                    )
                },
                onFailure = {
                    error = it
                }
            )
            if (response != null && response.isSuccess) {
                val profile = UserSettings.profile
                // A null argument keeps the stored value: with birthday null, the existing
                // birthdate is kept.
                var birthdate = birthday ?: UserSettings.profile.birthdate
                var provinceId = province ?: UserSettings.profile.province
                var newProfile = profile.copy(birthdate = birthdate, province = provinceId, gender = gender)

                runIfActive(userId) {
                    UserSettings.profile = newProfile;
                }

                events.send(Action.UpdateProfileSuccess)
            } else {
                events.send(Action.UpdateProfileError)
                // The message comes from the response when there is one, otherwise from the
                // captured throwable.
                showErrorMessage(if (response != null) response.message else error?.let { errorMessageOf(it) })
            }
        }
    }

    fun setProvince(provinceModel: ProvinceModel) {
        province.value = provinceModel
    }


    /**
     * Profile edit actions
     */
    sealed class Action {
        data class UpdateGender(val gender: Gender) : Action()
        data object UpdateProfileError: Action()
        data object UpdateProfileSuccess: Action()
    }

}
