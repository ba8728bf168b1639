/*
 * Serves a paged stream of related posts for one list URL and publishes, through relatedTags, the
 * related tags that each paging source reports. The Pager builds a new RelatedStreamPagingSource
 * on each invalidation from the current postListUrl. The two fetch methods launch user-post
 * requests through the request function inside viewModelScope.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.launch

open class PostListViewModel(
    private val userRepository: UserRepository2,
    private val postRepository: CategoryRepository2,
    private val collectionRepository: CollectionRepository2
) : PostActionViewModel(postRepository, collectionRepository, userRepository) {

    /**
     * Read by every new paging source, so accessing it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var postListUrl: String
    val relatedTags: MutableLiveData<List<String>?> = MutableLiveData()

    var page = 0

    /**
     * Loads pages of 15 items, and cachedIn shares the loaded pages across collectors until
     * viewModelScope is cancelled.
     */
    open val pagingFlow = Pager(
        config = PagingConfig(15),
        pagingSourceFactory = {
            RelatedStreamPagingSource(
                repository = postRepository,
                url = postListUrl,
                onTopNavigation = {
                    relatedTags.setValue(
                        it.relatedTags
                    )
                })
        }).flow.cachedIn(viewModelScope)

    val itemList = ArrayList<Any?>()
    val itemMap = HashMap<Any?, Any?>()
    val extraItemMap = HashMap<Any?, Any?>()


    fun fetchNextPage(userId: Long) {
        // Runs in viewModelScope, so a pending request is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            // The result is not stored here.
            request(
                request = {
                    postRepository.fetchUserPosts(
                        userId = userId
                    )
                },
            )
        }
    }


    fun fetchPreviousPage(userId: Long) {
        viewModelScope.launch {
            request(
                request = {
                    postRepository.fetchUserPosts(
                        userId = userId
                    )
                },
            )
        }
    }
}
