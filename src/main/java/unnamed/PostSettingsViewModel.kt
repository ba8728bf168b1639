package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.android.data.model.BasicResponse
import kotlinx.coroutines.launch

class PostSettingsViewModel(
    val repository: UserRepository2,
) : BaseViewModel() {

    var blocksUrl = ApiEndpoints.Companion.getInstance().getBlocksUrl()

    val pageEvents by lazy { MutableLiveData<Event<Long>>() }

    fun performAction(userId: Long){
        viewModelScope.launch {
            safeCall({
                val res = repository.unblockUser(userId) as BasicResponse
                if(res.isSuccess){
                    postSuccess(res.message.orEmpty())
                    // This fires only after a successful action, carrying the user id.
                    pageEvents.value = Event(userId)
                } else {
                    showErrorMessage(res.message)
                }

            })
        }
    }

    val pagingFlow = Pager(
        config = PagingConfig(pageSize = 15)
    ) {
        // Each invalidation creates a new source, which reads blocksUrl as it is at that moment.
        PostUrlSource(repository, blocksUrl)
    }.flow.cachedIn(viewModelScope)

}
