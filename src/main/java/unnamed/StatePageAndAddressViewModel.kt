/*
 * Holds the account-privacy, province and avatar choices as state flows that the page observes,
 * and sends them to the profile. updateProfile posts the privacy flag, and the province if one is
 * given, as multipart fields. It then emits Success or Failure once through a channel.
 * uploadAvatar records the URI at once and uploads the picture in the view model's scope without
 * reporting a result.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dralarix.android.data.model.auth.ProvinceModel
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The state step: whether the new account is public or private, its province and its picture,
 * sent to the profile.
 */
class StatePageAndAddressViewModel(private val userRepository: UserRepository2) : BaseViewModel() {

    sealed class UpdateProfileResult {
        data object Success : UpdateProfileResult()
        data object Failure : UpdateProfileResult()
    }

    /**
     * Starts from the stored profile: only an isPrivate of true gives Private, so null or false
     * both give Public.
     */
    private val accountState = MutableStateFlow(if (UserSettings.profile.isPrivate == true) AccountState.Private else AccountState.Public)
    private val selectedProvince = MutableStateFlow<ProvinceModel?>(null)
    private val selectedAvatarUri = MutableStateFlow<Uri?>(null)
    /**
     * A rendezvous channel, not a state flow: each result is delivered once and is not replayed
     * after a configuration change, and send suspends until the page collects it.
     */
    private val updateProfileResult = Channel<UpdateProfileResult>()

    fun getAccountState(): StateFlow<AccountState> = accountState

    fun getSelectedProvince(): StateFlow<ProvinceModel?> = selectedProvince

    fun getSelectedAvatarUri(): StateFlow<Uri?> = selectedAvatarUri

    /**
     * receiveAsFlow hands each result to only one collector.
     */
    fun getUpdateProfileResult(): Flow<UpdateProfileResult> = updateProfileResult.receiveAsFlow()

    fun setAccountState(state: AccountState) {
        accountState.value = state
    }

    fun selectProvince(province: ProvinceModel) {
        selectedProvince.value = province
    }

    /** [stateId] "1" makes the account private, "0" public; a null [provinceId] keeps the province. */
    fun updateProfile(provinceId: Int?, stateId: String) {
        // Values are sent as text request bodies, e.g. a provinceId of 12 adds province "12" next
        // to is_private.
        val fields = mutableMapOf<String, RequestBody>("is_private" to stateId.toRequestBody())
        provinceId?.let { fields["province"] = it.toString().toRequestBody() }
        viewModelScope.launch {
            // A null userInfo is reported as Failure, and nothing is stored.
            val userInfo = safeCall({ userRepository.uploadProfile(fields, null) })
            if (userInfo != null) {
                // Stored only while the account that sent it is still the active one.
                updateActiveUserInfo(userInfo)
                updateProfileResult.send(UpdateProfileResult.Success)
            } else {
                updateProfileResult.send(UpdateProfileResult.Failure)
            }
        }
    }

    fun uploadAvatar(uri: Uri) {
        // Set before the upload runs, so the page shows the picked picture even if the upload
        // fails.
        selectedAvatarUri.value = uri
        viewModelScope.launch {
            // No profile fields are sent with the picture, and the outcome is not reported through
            // updateProfileResult.
            FileUploader.upload(uri) { userRepository.uploadProfile(emptyMap(), it) }
        }
    }
}
