package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.launch

/**
 * The follow request list's view model (written from FollowRequestListFragment and
 * FollowRequestActions): pages the signed-in user's pending requests; an accepted or declined one
 * fires refreshEvent with the requester's id.
 */
class FollowRequestViewModel(val repository: UserRepository2) : BaseViewModel() {

    val userId by lazy { MutableLiveData<Long?>() }

    val refreshEvent by lazy { MutableLiveData<Event<Int>>() }

    val requests = Pager(PagingConfig(pageSize = 15)) {
        PostUrlSource(repository, ApiEndpoints.getInstance().followRequestUrl)
    }.flow.cachedIn(viewModelScope)

    /** accept 1 approves the request, 0 declines it (the accept-follow call takes both). */
    fun answer(requesterId: Long, accept: Boolean) {
        viewModelScope.launch {
            safeCall({ repository.answerFollowRequest(requesterId, if (accept) 1 else 0) })
                ?.let { refreshEvent.value = Event(requesterId.toInt()) }
        }
    }
}
