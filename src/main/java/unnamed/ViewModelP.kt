package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dralarix.android.data.model.story.Story
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.post.Stream
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The full-screen post pager's view model: the opened post, then the posts related to it, page by
 * page, with the post actions of PostActionViewModel.
 */
class ViewModelP(
    private val postRepository: CategoryRepository2,
    collectionRepository: CollectionRepository2,
    userRepository: UserRepository2
) : PostActionViewModel(postRepository, collectionRepository, userRepository) {

    private val currentPost = MutableLiveData<Post>()
    private val postList = arrayListOf<Post>()
    private val updatedLikePostMap = HashMap<Int, Int>()
    private val postStateMap = HashMap<Long, Int>()
    private val relatedUrl = MutableStateFlow<String?>(null)

    /** The opened post first, then the related pages, as soon as loadRelatedVideos names them. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val pagingData: Flow<PagingData<Stream>> = relatedUrl.filterNotNull().combine(currentPost.asFlow()) { url, post -> url to post }
        .flatMapLatest { (url, post) ->
            Pager(PagingConfig(15)) { RelatedStreamPagingSource(postRepository, url, headPost = post) }.flow
        }.cachedIn(viewModelScope)

    fun currentPost(): MutableLiveData<Post> = currentPost
    fun postList(): ArrayList<Post> = postList
    fun updatedLikePostMap(): HashMap<Int, Int> = updatedLikePostMap
    fun postStateMap(): HashMap<Long, Int> = postStateMap
    fun pagingDataFlow(): Flow<PagingData<Stream>> = pagingData

    fun loadRelatedVideos(url: String) {
        relatedUrl.value = url
    }

    fun likeStatus(): LiveData<Event<Int>> = userActLiveData
    fun reShareResult() = reShareLiveData
    fun promotionList() = promotionItemsLiveData
    fun collectionSheetData() = userCollectionsLiveData
    fun storyStatusEvent() = storyStateLiveData

    /** loadStory posts the story it found; one is always found when it posts. */
    @Suppress("UNCHECKED_CAST")
    fun storyToOpen(): LiveData<Event<Story>> = storyLiveData as LiveData<Event<Story>>
}
