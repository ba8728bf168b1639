/*
 * Holds the code screen's state: otpType and otpTiming as state flows, and two buffered channels
 * the screen collects for the loading indicator, a cleared result and the next screen. sendCode
 * and verifyCode launch in viewModelScope, and the flags isNewUser and canResend, set by the
 * screen, steer them.
 */
package unnamed

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.data.model.login.OtpTiming
import com.dralarix.android.data.model.login.PhoneDataV10
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The code screen: checks the code the server sent (a login or, for a new number, the start of
 * registration) and asks for a new one.
 */
class CodeAuthViewModel(val repository: AuthRepository) : BaseViewModel() {

    sealed class Event {
        data class SendRequest(val loading: Boolean) : Event()
        data object ResultCleared : Event()
    }

    enum class Action { Login, Register }

    /**
     * Buffered so that sends rarely suspend before the screen collects; receiveAsFlow delivers
     * each event to one collector, once.
     */
    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    private val actionChannel = Channel<Action>(Channel.BUFFERED)
    val actions = actionChannel.receiveAsFlow()

    private val otpTypeState = MutableStateFlow<String?>(null)
    val otpType: StateFlow<String?> = otpTypeState

    private val otpTimingState = MutableStateFlow<OtpTiming?>(null)
    val otpTiming: StateFlow<OtpTiming?> = otpTimingState

    private var isNewUser = false
    /**
     * Gate for sendCode: each send clears it and only setCanResend sets it again, so repeated taps
     * send one request.
     */
    private var canResend = true

    fun setOtpType(type: String?) {
        otpTypeState.value = type
    }

    fun setOtpTiming(timing: OtpTiming?) {
        otpTimingState.value = timing
    }

    fun setNewUser(newUser: Boolean) {
        isNewUser = newUser
    }

    fun setCanResend(value: Boolean) {
        canResend = value
    }

    fun isOtpExpired() = otpTiming.value?.isExpired() == true

    fun sendCode(phone: String) {
        if (!canResend) return
        canResend = false
        viewModelScope.launch {
            val response = safeCall({ repository.sendCode(phone) }, reportErrors = false, onError = { showErrorMessage(it) })
            // For a null response nothing more happens here; a status other than true shows the
            // message and leaves the type and timing unchanged.
            if (response?.status == true) {
                otpTypeState.value = response.otpType
                otpTimingState.value = response.toOtpTiming()
            } else if (response != null) {
                showErrorMessage(response.message)
            }
        }
    }

    fun verifyCode(number: String, code: String) {
        viewModelScope.launch {
            eventChannel.send(Event.SendRequest(true))
            val userInfo = safeCall({
                repository.verifyPhone(number, code, deviceInfo = PhoneDataV10(
                    os = "android",
                    phoneBrand = Build.BRAND,
                    phoneModel = Build.MODEL,
                    androidVersion = Build.VERSION.RELEASE,
                    packageName = DralarixApp.getInstance().packageName
                ))
            }, reportErrors = false, onError = { showErrorMessage(it) })
            // Sent whatever the outcome, so the loading indicator started above always stops.
            eventChannel.send(Event.SendRequest(false))
            // Also true for a null userInfo, because userInfo?.profile is then null, so the else
            // branch has a non-null userInfo with a profile.
            if (userInfo?.status == false || userInfo?.profile == null) {
                userInfo?.message?.let { showErrorMessage(it) }
                eventChannel.send(Event.ResultCleared)
            } else {
                replaceAccounts(userInfo)
                // Register wins if either the flag from setNewUser or the server's newUser is
                // true; for example, a false flag and a null newUser give Login.
                actionChannel.send(if (isNewUser || userInfo.newUser == true) Action.Register else Action.Login)
            }
        }
    }
}
