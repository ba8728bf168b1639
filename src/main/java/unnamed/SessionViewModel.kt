/*
 * Runs three session requests on the repository: listing sessions, revoking one, and ending all.
 * Each runs in viewModelScope through safeCall with loading shown, and its result is published as
 * a one-shot Event in its own LiveData. A null result from safeCall leaves that LiveData
 * untouched, so observers hear only of non-null results.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.user.ActiveSessionModel
import kotlinx.coroutines.launch

class SessionViewModel(val repository: UserRepository2): BaseViewModel() {
    val listState by lazy { MutableLiveData<Event<MutableList<ActiveSessionModel>>>() }
    val basicState by lazy { MutableLiveData<Event<BasicResponse>>() }
    val sessionState by lazy { MutableLiveData<Event<Pair<BasicResponse, ActiveSessionModel>>>() }

    fun endAllSessions() {
        val url = ApiEndpoints.Companion.getInstance().otherSessionsUrl

        viewModelScope.launch {
            val result = safeCall({
                repository.endAllSessions(url = url)
            }, showLoading = true, onError = { })
            if (result != null)
                basicState.value = Event(result)
        }
    }

    fun revokeSession(activeSessionModel: ActiveSessionModel) {
        // sessionUrl is a format pattern whose placeholder takes the session id, so each call
        // targets exactly one session.
        val url = ApiEndpoints.Companion.getInstance().sessionUrl.format(activeSessionModel.id)
        viewModelScope.launch {
            val result = safeCall({
                repository.revokeSession(url)
            }, showLoading = true, onError = { })
            if (result != null)
                // The revoked model is paired with the response so observers can tell which
                // session the result belongs to.
                sessionState.value = Event(result to activeSessionModel)
        }
    }

    fun loadSessionList() {
        val url = ApiEndpoints.Companion.getInstance().sessionsUrl
        viewModelScope.launch {
            val result = safeCall({
                repository.fetchSessionList(url = url)
            }, showLoading = true, onError = { })

            if (result != null)
                listState.value = Event(result.data.toMutableList())
        }
    }
}
