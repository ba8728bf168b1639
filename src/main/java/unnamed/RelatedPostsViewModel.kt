/*
 * Loads a starting post, by collection id or by search query, into postLiveData and builds a paged
 * related-posts stream from it; it also loads related collections. Set query or collectionId
 * before calling the matching load. The stream reads postLiveData only when a paging source is
 * created, so the load should finish first.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.database.model.post.Post
import kotlinx.coroutines.launch

class RelatedPostsViewModel(
    private val userRepository: UserRepository2,
    private val postRepository: CategoryRepository2,
    override val collectionRepository: CollectionRepository2
) : PostListViewModel(userRepository, postRepository, collectionRepository) {

    val postLiveData by lazy { MutableLiveData<Any?>() }
    val selectedPostLiveData by lazy { MutableLiveData<Event<Post>>() }

    var query: String? = null
    var collectionId: Long? = null

    /**
     * Pages hold 15 items. This factory runs for each new paging source, so each refresh starts
     * from whatever postLiveData holds at that moment.
     */
    override val pagingFlow = Pager(PagingConfig(15)) {
        RelatedStreamPagingSource(
            postRepository = postRepository,
            url = postListUrl,
            initialPost = postLiveData.value as Post?,
            onSelectPost = { selectedPostLiveData.value = Event(it) }
        )
    }.flow.cachedIn(viewModelScope)

    val deleteResultLiveData by lazy { MutableLiveData<Event<Boolean>>() }

    fun loadCollectionPosts(comeFromFragment: String) {
        viewModelScope.launch {
            safeCall({
                // collectionId must already be set here. On error, deleteResultLiveData gets
                // Event(true).
                postLiveData.value = postRepository.fetchUserFollowers(collectionId!!, comeFromFragment)
            }, onAnyError = { deleteResultLiveData.value = Event(true) })
        }
    }

    fun loadSearchPosts(comeFromFragment: String) {
        viewModelScope.launch {
            safeCall({
                // query must already be set here; errors are reported as in loadCollectionPosts.
                postLiveData.value = postRepository.searchPosts(query!!, comeFromFragment)
            }, onAnyError = { deleteResultLiveData.value = Event(true) })
        }
    }

    val relatedObjectsLiveData by lazy { MutableLiveData<Any?>() }

    fun loadRelatedCollections() {
        Logger.logCall("getCollectionRelated")
        viewModelScope.launch {
            safeCall({
                // The URL comes from formatting the related-collections endpoint template with
                // collectionId.
                val response = collectionRepository.searchCollections(
                    url = Logger.formatString(ApiEndpoints.getInstance().collectionRelatedUrl, collectionId)
                )
                relatedObjectsLiveData.value = response.objects
            }, false)
        }
    }

}
