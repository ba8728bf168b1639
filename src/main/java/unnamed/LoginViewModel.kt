/*
 * Runs the login screen's phone-code, username-and-password, Google and username-check requests,
 * each launched on viewModelScope and wrapped in safeCall. Phone-code outcomes reach the UI as
 * LoginState values through a channel exposed as eventFlow and loginState. Logins, username checks
 * and account lists go to lazily created MutableLiveData fields instead. Every path that produces
 * a single account ends in onUserLoggedIn, which calls replaceAccounts and then posts the new-user
 * flag to loginLiveData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.R
import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.login.OtpTiming
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.user.UserInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LoginViewModel(
    val repository: AuthRepository,
    val userRepository: UserRepository2
) : BaseViewModel() {

    var pendingPhone: String? = null
    var isSignupFlow: Boolean = false
    var isPhoneVerified: Boolean = false

    /**
     * A Channel() with no capacity is a rendezvous channel, so each send suspends until a
     * collector takes the value. Because receiveAsFlow shares that channel, each LoginState
     * reaches only one collector, whether it collects eventFlow or observes loginState.
     */
    private val eventChannel: Channel<LoginState> = Channel()
    val eventFlow = eventChannel.receiveAsFlow()
    val loginState = eventFlow.asLiveData()
    /**
     * Starts as true and keeps that value until a login code request succeeds.
     */
    var isNewUser: Boolean = true
        private set


    val phoneVerifyLiveData: MutableLiveData<Event<LoginState>> by lazy {
        MutableLiveData()
    }


    val loginLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val usernameLiveData: MutableLiveData<Event<BasicResponse>> by lazy {
        MutableLiveData()
    }


    val relatedAccountsLiveData: MutableLiveData<Event<List<UserInfo>>> by lazy {
        MutableLiveData()
    }


    // The names LoginActivity reads these by: its step, the finished login and the accounts list.
    val tabIndex = MutableLiveData(0)
    var canResend = true
    /**
     * Both getters return the same LiveData objects, so observing either name sees the same
     * values.
     */
    val accountsEvent get() = loginLiveData
    val accountsList get() = relatedAccountsLiveData

    private fun showRelatedAccounts(relatedAccounts: List<UserInfo>) {
        relatedAccountsLiveData.value = Event(relatedAccounts)

    }

    fun requestLoginCode(phoneNumber: String) {
        viewModelScope.launch {
            val response = safeCall(
                {
                    repository.loginPhone(
                        phoneNumber
                    )
                },
                showLoading = true,
                onError = {
                    viewModelScope.launch {
                        // The send runs in its own coroutine, so waiting for a channel collector
                        // does not hold up showErrorMessage.
                        eventChannel.send(
                            LoginState.PhoneVerifyHasError(
                                it.toString()
                            )
                        )
                    }
                    showErrorMessage(it)
                }
            )
            // A null result from safeCall sends no event here, and a response whose status is not
            // true is shown only as its message.
            response?.let {
                if (it.status == true) {
                    eventChannel.send(
                        LoginState.PhoneVerifySuccess(
                            it.newUser,
                            it.otpType,
                            it.toOtpTiming()
                        )
                    )
                    // Stores the wall-clock time, in milliseconds, at which this code request
                    // succeeded.
                    AppSettings.requestLoginCodeStartTime = System.currentTimeMillis()
                    // After each successful request, isNewUser holds that response's newUser
                    // value.
                    isNewUser = it.newUser
                } else
                    showErrorMessage(it.message)
            }
        }
    }

    fun checkUsername(username: String) {
        viewModelScope.launch {
            // Either outcome posts one event: the server's response on success, or a BasicResponse
            // built from false and the error on failure.
            safeCall(
                {
                    val response = userRepository.checkUsername(username)
                    usernameLiveData.value = Event(response)

                },
                onError = {
                    usernameLiveData.value =
                        Event(
                            BasicResponse(
                                false,
                                it
                            )
                        )
                },
                showLoading = false
            )
        }
    }


    fun loginWithCredentials(username: String?, password: String?) {
        viewModelScope.launch {
            // Both arguments must be non-null because the !! checks run inside the safeCall block.
            // A null userInfo makes onUserLoggedIn do nothing.
            val userInfo: UserInfo? = safeCall(
                block = {
                    repository.loginWithCredentials(username!!, password!!)
                },
                showLoading = true,
                onError = {
                    showErrorMessage(it)
                }
            )
            onUserLoggedIn(userInfo, false)
        }
    }

    fun loginWithGoogle(idToken: String) {
        viewModelScope.launch {
            val relatedAccounts: List<UserInfo>? = safeCall(
                {
                    repository.loginWithGoogle(idToken)
                },
                showLoading = true,
                onError = {
                    showErrorMessage(it)
                }
            )
            // For example, null shows the empty-accounts message and one account logs straight in
            // with its own newUser flag. Any other count, including zero, posts the list for the
            // user to pick from.
            if (relatedAccounts == null)
                showErrorMessage(resources.getString(R.string.google_related_accounts_is_empty))
            else if (relatedAccounts.size == 1) {
                onUserLoggedIn(relatedAccounts[0], relatedAccounts[0].newUser)
            } else {
                showRelatedAccounts(relatedAccounts)
            }

        }
    }

    fun onUserLoggedIn(userInfo: UserInfo?, isNewUser: Boolean?) {
        userInfo?.let {
            // Either source can mark the user as new: a newUser of false with isNewUser true gives
            // true, while false with null gives false.
            val newUser = it.newUser == true || isNewUser == true
            replaceAccounts(it)
            loginLiveData.value = (newUser)
        }
    }

    sealed class LoginState {
        data class PhoneVerifyHasError(private val error: String) : LoginState()
        data class PhoneVerifySuccess(val isNewUser: Boolean, val otpType: String?, val otpTiming: OtpTiming?) :
            LoginState()
    }

}
