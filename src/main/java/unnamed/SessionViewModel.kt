package unnamed

import androidx.lifecycle.viewModelScope
import com.dralarix.android.data.model.user.ActiveSessionModel
import kotlinx.coroutines.launch

class SessionViewModel(val repository: UserRepository2): BaseViewModel() {
    val listState by lazy { Mp0() }
    val basicState by lazy { Mp0() }
    val sessionState by lazy { Mp0() }

    fun loadCurrentSession() {
        val url = ApiEndpoints.instance.otherSessionsUrl

        viewModelScope.launch {
            // On failure the result is null and no event is posted, since errors are ignored here.
            val result = launchRequest({
                repository.fetchCurrentSession(url = url)
            }, showLoading = true, onError = { })
            if (result != null)
                basicState.q(Event(result))
        }
    }

    fun revokeSession(activeSessionModel: ActiveSessionModel) {
        val url = ApiEndpoints.instance.sessionUrl.formatWithId(activeSessionModel.id)
        viewModelScope.launch {
            val result = launchRequest({
                repository.revokeSession(url)
            }, showLoading = true, onError = { })
            if (result != null)
                // The revoked session travels with the result so the observer knows which entry it
                // applies to.
                sessionState.q(Event(result to activeSessionModel))
        }
    }

    fun loadSessionList() {
        val url = ApiEndpoints.instance.sessionsUrl
        viewModelScope.launch {
            val result = launchRequest({
                repository.fetchSessionList(url = url)
            }, showLoading = true, onError = { })

            if (result != null)
                // A mutable copy lets the receiver edit the list without touching result.data.
                listState.q(Event(result.data.toMutableList()))
        }
    }
}
