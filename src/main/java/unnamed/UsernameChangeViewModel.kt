/*
 * Handles a username change and a username availability check, each launched in viewModelScope
 * through safeCall with its failure captured locally. changeUsername reports each outcome as a
 * one-shot UsernameState sent over channel and exposed as eventFlow. On success it also updates
 * the stored current user and the account list. checkUsername instead posts a UsernameCheckResult
 * wrapped in Event to resultLive. Both classify failures with isResponseException, which separates
 * a ResponseException reporting isRequestFailed() from every other failure.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import androidx.lifecycle.viewModelScope
import com.dralarix.android.R
import com.dralarix.android.data.network.exceptions.ResponseException
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class UsernameChangeViewModel(
    val repository: AuthRepository,
    val userRepository: UserRepository2
) : BaseViewModel2() {

    sealed class UsernameState {
        data class UsernameHasError(val message: String) : UsernameState()
        data object UsernameRequestFailed : UsernameState() {
            override fun toString(): String {
                return "UsernameRequestFailed"
            }
        }

        data object UsernameChangedSuccessful : UsernameState() {
            override fun toString(): String {
                return "UsernameChangedSuccessful"
            }
        }
    }

    /**
     * Created with default capacity, so send suspends the coroutine until a collector of eventFlow
     * takes the value. receiveAsFlow hands each value to only one collector.
     */
    val channel = Channel<UsernameState>()
    val eventFlow = channel.receiveAsFlow()
    val resultLive: MutableLiveData<Event<UsernameCheckResult>> by lazy {
        MutableLiveData()
    }

    fun changeUsername(username: String) {
        // Read before launching, so the account updated below is the one current when the change
        // was requested, even if UserSettings.user changes during the request.
        val userId = UserSettings.user.id
        viewModelScope.launch {
            var throwable: Throwable? = null
            // safeCall shows no error here; the failure is kept in throwable so the branches below
            // can classify it.
            val res = safeCall(
                block = { userRepository.changeUsername(username) },
                showError = false,
                onError = { throwable = it }
            )


            // Succeeds only when the returned name matches the request ignoring case, and a null
            // res gives false. For example, request "Alice" with response "alice" passes, and
            // newName becomes "alice".
            if (res?.username.equals(username, true)) {

                val newName = res?.username.takeIf { !it.isNullOrBlank() } ?: username

                runIfActive(userId) {
                    UserSettings.user = UserSettings.user.copy(username = newName)
                }

                // Every account keeps its place in the list. The matching account's existing user
                // object has its username set in place, and the mapped list is assigned back.
                UserSettings.accountList = UserSettings.accountList.map { acc ->
                    if (acc.user.id == userId) {
                        acc.user.apply {
                            this.username = newName
                        }
                    }
                    acc
                }

                postSuccess(resources.getString(R.string.user_name_set))
                channel.send(UsernameState.UsernameChangedSuccessful)
            } else if (res == null && !throwable.isResponseException) {
                channel.send(UsernameState.UsernameRequestFailed)
            } else {
                // A present res with a different name gives the generic error. A null res here
                // means a ResponseException with isRequestFailed() true, which is parsed for its
                // message.
                val message = if (res == null)
                    parseError(throwable)
                else
                    resources.getString(R.string.general_error)

                channel.send(
                    UsernameState.UsernameHasError(message)
                )

            }
        }
    }

    fun checkUsername(username: String) {
        viewModelScope.launch {
            var throwable: Throwable? = null
            val res = safeCall(
                block = { userRepository.checkUsername(username) },
                showLoading = false,
                showError = false,
                onError = { throwable = it }
            )

            // On this failure path, isRequestFailed is true unless throwable is a
            // ResponseException whose isRequestFailed() returns true.
            if (res == null) {
                val event: UsernameCheckResult = UsernameCheckResult(
                    username = username,
                    isSuccess = false,
                    message = parseError(throwable),
                    isRequestFailed = !throwable.isResponseException
                )
                resultLive.postValue(
                    Event(event)
                )
            } else {
                val event = UsernameCheckResult(
                    username = username,
                    isSuccess = res.isSuccess,
                    message = res.message?.let { ServerMessages.INSTANCE.getLocalizedMessage(it) }
                )

                resultLive.postValue(
                    Event(
                        event
                    )
                )

            }

        }
    }

    /**
     * isRequestFailed defaults to false, so results built from a server response never mark the
     * request as failed.
     */
    data class UsernameCheckResult(
        val username: String,
        val isSuccess: Boolean,
        val message: String?,
        val isRequestFailed: Boolean = false
    )

    /**
     * False for null and for every other exception type.
     */
    private val Throwable?.isResponseException: Boolean
        get() = this is ResponseException && isRequestFailed()

}
