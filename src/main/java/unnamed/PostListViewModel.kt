package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

open class PostListViewModel(
    private val userRepository: UserRepository2,
    private val postRepository: CategoryRepository2,
    private val collectionRepository: CollectionRepository2
) : PostActionViewModel(postRepository, collectionRepository, userRepository) {

    /**
     * Must be assigned before the paging source lambda below first runs, since that lambda reads
     * it and an unassigned lateinit throws.
     */
    lateinit var postListUrl: String
    val relatedTags: Mp0<List<TagDetails?>> = Mp0()

    var page = 0

    /**
     * Each source call builds a new paging source using the current postListUrl; related tags from
     * a load are pushed to relatedTags, including null when absent.
     */
    open val pagingFlow = PagingDataHolder(
        config = gw0(15),
        source = {
            RelatedStreamPagingSource(
                repository = postRepository,
                url = postListUrl,
                onRelatedTag = {
                    relatedTags.n(
                        it?.relatedTags
                    )
                })
        }).flow.collectAsScopedFlow(viewModelScope)

    val itemList = ArrayList<Any?>()
    val itemMap = HashMap<Any?, Any?>()
    val extraItemMap = HashMap<Any?, Any?>()


    fun fetchNextPage(userId: Long) {
        viewModelScope.launch {
            // Runs with reportSuccess = false; the result is not stored here.
            request(
                request = {
                    postRepository.fetchUserPosts(
                        userId = userId
                    )
                },
                reportSuccess = false,
            )
        }
    }


    fun fetchPreviousPage(userId: Long) {
        viewModelScope.launch {
            request(
                request = {
                    postRepository.fetchPostComments(
                        postId = userId
                    )
                },
                reportSuccess = false,
            )
        }
    }
}
