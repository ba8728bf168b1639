package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.launch

/**
 * Adds or changes the user's phone: a code is sent to the new number, then checked. stateLiveData
 * is true while the code is asked for; timerFinished when a new code may be sent.
 */
class ChangePhoneViewModel(private val userRepository: UserRepository2) : BaseViewModel() {

    val stateLiveData = MutableLiveData(false)
    var timerFinished = true
    var phoneChanged = false
    private var phone = ""

    fun sendCode(phone: String) {
        viewModelScope.launch {
            safeCall({ userRepository.changePhone(phone) }) ?: return@launch
            this@ChangePhoneViewModel.phone = phone
            AppSettings.lastOtpRequestTimestampMillis = System.currentTimeMillis()
            stateLiveData.value = true
        }
    }

    fun verifyCode(code: String) {
        val userId = UserSettings.user.id
        viewModelScope.launch {
            safeCall({ userRepository.verifyChangePhone(phone, code) }) ?: return@launch
            runIfActive(userId) {
                UserSettings.profile = UserSettings.profile.copy(phoneNumber = phone)
            }
            AppSettings.lastOtpRequestTimestampMillis = 0L
            phoneChanged = true
            stateLiveData.value = false
        }
    }
}
