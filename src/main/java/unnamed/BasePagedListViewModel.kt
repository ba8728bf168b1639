package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * The view model of a paged list screen: the pages of the post stream at the URL it was last
 * given, and the post actions its option sheet offers.
 */
abstract class BasePagedListViewModel(protected val repository: CategoryRepository2) : BaseViewModel() {

    private val url = MutableStateFlow<String?>(null)

    @OptIn(ExperimentalCoroutinesApi::class)
    val items: Flow<PagingData<ListItem>> = url.filterNotNull().flatMapLatest {
        Pager(PagingConfig(15)) { RelatedStreamPagingSource(repository, it) }.flow
    }.cachedIn(viewModelScope)

    fun loadUrl(listUrl: String) {
        url.value = listUrl
    }

    fun reportPost(reason: String, postId: Long) {
        viewModelScope.launch {
            safeCall({ repository.reportPost(postId, reason) })?.let { if (it.isSuccess) postSuccess(it.message) }
        }
    }

    fun deletePost(postId: Long) {
        viewModelScope.launch {
            safeCall({ repository.deletePost(postId) })?.let { if (it.isSuccess) postSuccess(it.message) }
        }
    }
}
