package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dralarix.database.model.post.Stream
import kotlinx.coroutines.flow.Flow

/**
 * The explore page's posts (the stream at url) and the posts of its search; the page shows one of
 * the two (currentPosts) and comes back to where it was scrolled (lastPosition).
 */
open class ExploreViewModel(
    postRepository: CategoryRepository2,
    collectionRepository: CollectionRepository2,
    userRepository: UserRepository2,
    url: String = ApiEndpoints.instance.exploreUrl
) : PostActionViewModel(postRepository, collectionRepository, userRepository) {

    private var query = ""
    private var lastPosition = 0

    // The query is read when a page source is made, so a refresh after setSearchQuery searches anew.
    private val explorePosts = Pager(PagingConfig(15)) { RelatedStreamPagingSource(postRepository, url) }.flow.cachedIn(viewModelScope)
    private val searchPosts = Pager(PagingConfig(15)) {
        RelatedStreamPagingSource(postRepository, AppLogger.formatString(ApiEndpoints.instance.postSearchUrl, java.net.URLEncoder.encode(query, "utf-8")))
    }.flow.cachedIn(viewModelScope)
    private var currentPosts = explorePosts

    fun explorePosts() = explorePosts

    fun searchPosts() = searchPosts

    fun currentPosts() = currentPosts

    fun setCurrentPosts(posts: Flow<PagingData<Stream>>) {
        currentPosts = posts
    }

    fun setSearchQuery(query: String) {
        this.query = query
    }

    fun lastPosition() = lastPosition

    fun saveLastPosition(position: Int) {
        lastPosition = position
    }
}

/** The search screen's latest page: everybody's latest posts, or the results of its search. */
class LatestAllPostViewModel(
    postRepository: CategoryRepository2,
    collectionRepository: CollectionRepository2,
    userRepository: UserRepository2
) : ExploreViewModel(postRepository, collectionRepository, userRepository, ApiEndpoints.instance.latestAllUrl) {

    val shownPosts get() = currentPosts()

    val searchResults get() = searchPosts()

    val latestPosts get() = explorePosts()

    fun setShownPosts(posts: Flow<PagingData<Stream>>) = setCurrentPosts(posts)
}
