/*
 * Edits the signed-in user's profile through the repository in viewModelScope coroutines, wrapping
 * each call in request and reporting results with showMessage or showError. A successful update
 * also writes the new profile and user into UserSettings.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.dralarix.android.R
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.launch

class ProfileEditViewModel(val repository: UserRepository) : BaseViewModel() {

    val liveData by lazy { Mp0() }

    fun changeEmail(email: String) {
        viewModelScope.launch {
            // The success message is shown only when request returns a non-null result.
            request { repository.changeEmail(email) }?.let {
                showMessage(resources.getString(R.string.email_added))
            }
        }
    }

    fun updateProfile(
        job: String?,
        bio: String?,
        website: String?,
        visibility: String?,
        verifyToPoster: Boolean?,
        isPrivate: Boolean?,
        mail: String?,
        gender: Int?
    ) {
        // This is read before launch, so the later ifAlive check uses the id from when the update
        // was requested.
        val userId = UserSettings.user.id
        viewModelScope.launch {
            request {
                val response = repository.updateProfile(
                    UserSettings.token,
                    job ?: "",
                    bio ?: "",
                    website ?: "",
                    visibility ?: "",
                    mail,
                    gender,
                    if (verifyToPoster == true) 1 else 0,
                    if (isPrivate == true) 1 else 0
                )
                if (response.isSuccess) {
                    showMessage(response.message)
                    val profile = UserSettings.profile.copy(
                        website = website,
                        bio = bio,
                        gender = gender,
                        visibility = visibility.toBoolean(),
                        verify_to_poster = verifyToPoster,
                        jobTitle = job
                    )
                    val user =
                        UserSettings.user.copy(visibility = isPrivate)
                    userId.ifAlive {
                        UserSettings.profile = profile
                        UserSettings.user = user
                    }

                } else showError(response.message)
            }
        }
    }
}
