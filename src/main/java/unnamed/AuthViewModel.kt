/*
 * Drives a phone-number change in two steps. requestPhoneCode checks the number, stores it and
 * asks the repository to send a code. verifyCode then submits the entered code together with that
 * stored number and, on success, writes the number into the cached profile. Both steps call the
 * repository inside viewModelScope through safeCallData and report through postSuccess,
 * showErrorMessage and postDismiss. requestPhoneCode must run first, because verifyCode reads
 * phoneNumber with !!.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.R
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.launch

class AuthViewModel(val repository: UserRepository2) :
    BaseViewModel() {
    /**
     * Set only by requestPhoneCode, and before the send request is made.
     */
    var phoneNumber: String? = null
    /**
     * Set to true once a code has been sent successfully; nothing here resets it to false.
     */
    val loadingState: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    var resendEnabled = true


    fun requestPhoneCode(phoneNumber: String) {
        if (phoneNumber.isEmpty()) {
            showErrorMessage(resources.getString(R.string.enter_phone_num))
            return
        }
        this.phoneNumber = phoneNumber

        // Posted before the request runs, so observers receive the number even if sending later
        // fails.
        postSuccess(phoneNumber)
        viewModelScope.launch {
            safeCallData {
                val result = repository.sendPhoneCode(phoneNumber)
                if (result.isSuccess) {
                    postSuccess(result.message)
                    AppSettings.lastPhoneRequestTime = System.currentTimeMillis()
                    loadingState.postValue(true)
                } else {
                    showErrorMessage(result.message)
                }
            }
        }
    }

    fun verifyCode(verifyCode: String) {
        if (verifyCode.isEmpty()) {
            showErrorMessage(resources.getString(R.string.enter_verify_code))
            return
        }

        // Read before the coroutine starts and handed to runIfActive, which guards the profile
        // write.
        val userId = UserSettings.user.id
        viewModelScope.launch {
            safeCallData {
                val result = repository.verifyCode(phoneNumber!!, verifyCode)
                if (result.isSuccess) {
                    runIfActive(userId) {
                        // copy replaces only the phone field; every other profile field is kept.
                        UserSettings.profile = UserSettings.profile.copy(phone = phoneNumber)
                    }
                    postSuccess(resources.getString(R.string.phone_changed_msg))
                    postDismiss()
                } else {
                    showErrorMessage(result.message)
                }
            }
        }
    }
}
