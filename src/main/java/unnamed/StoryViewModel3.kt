/*
 * Holds the screen state for stories, categories and content uploads as LiveData, plus a cached
 * paged flow of related posts. getAllStories loads drafts and highlights into their own trays and
 * then merges them into storiesLiveData. markStoriesSeen flags items in that merged list in place
 * and posts it again. The upload methods delegate to uploadContentUseCases and publish their
 * results as Events, so each result is handled once by its observer.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.android.data.model.story.Story
import com.dralarix.database.model.category.CategoryParent
import com.dralarix.database.model.upload.UploadContentData
import kotlinx.coroutines.launch

class StoryViewModel3(
    private val postRepository: CategoryRepository2,
    userRepository: UserRepository2,
    private val storyRepository: StoryRepository,
    private val collectionRepository: CollectionRepository2,
    private val categoryUseCases: CategoryUseCases,
    private val uploadContentUseCases: UploadContentUseCases
) : PostListViewModel(userRepository, postRepository, collectionRepository) {

    val progressLiveData by lazy { MutableLiveData<Event<Int>>() }
    val uploadResultLiveData by lazy { MutableLiveData<Event<Any>>() }
    val statusLiveData by lazy { MutableLiveData<Event<CollectionPreview2>>() }
    val errorLiveData2 by lazy { MutableLiveData<Event<String>>() }
    val isLoadingLiveData by lazy { MutableLiveData<Boolean>() }
    val storiesLiveData = MutableLiveData<List<Story>>()
    val postsLiveData = MutableLiveData<List<CategoryParent>?>()
    val trayLiveData = MutableLiveData<List<Story>>()
    val secondTrayLiveData = MutableLiveData<List<Story>>()


    /**
     * Each paging source posts the value from its onUnreadChatCountUpdate callback to
     * progressLiveData. cachedIn keeps the loaded pages shared across collectors for the life of
     * viewModelScope.
     */
    override val pagingFlow = Pager(
        PagingConfig(15),
        pagingSourceFactory = {
            RelatedStreamPagingSource(
                repository = postRepository,
                url = postListUrl,
                onUnreadChatCountUpdate = { progress -> progressLiveData.value = Event(progress) }
            )
        }
    ).flow.cachedIn(viewModelScope)


    fun loadUploadStatus(id: Long, position: Int) {
        viewModelScope.launch {
            // The status is paired with position unchanged, so the observer can tell which item it
            // belongs to.
            statusLiveData.value = Event(
                CollectionPreview2(
                    uploadContentUseCases.getStatusUseCase().loadStatus(id),
                    position
                )
            )
        }
    }


    fun getAllStories() {
        logDebug("getAllStories")
        viewModelScope.launch {
            isLoadingLiveData.value = true
            try {
                // Drafts load first. Highlights follow with reportErrors set to false.
                safeCall({
                    val secondTray = storyRepository.getStoryDrafts()

                    secondTrayLiveData.value = secondTray?.tray
                })
                safeCall({
                    val tray = storyRepository.getMyHighlights()
                    trayLiveData.value = tray?.tray
                }, reportErrors = false)


                // The trays are read back from their LiveData, so a tray that its load left unset
                // adds its previous contents, and a null tray adds nothing. Highlights come before
                // drafts: two highlights and one draft give a three-item list in that order.
                val protected = ArrayList<Story>()

                trayLiveData.value?.let {
                    protected.addAll(it)
                }

                secondTrayLiveData.value?.let {
                    protected.addAll(it)
                }



                storiesLiveData.value = protected
            } finally {
                // This runs in finally, so the loading flag is cleared even when a load throws or
                // the coroutine is cancelled.
                isLoadingLiveData.value = false
            }
        }
    }


    fun loadOwnStories() {
        viewModelScope.launch {
            // This builds a new CategoryRepository2 from ClientProvider's service instead of using
            // postRepository. A null result is posted as it is.
            val posts = CategoryRepository2(
                ClientProvider.instance.getApiService(),
                categoryUseCases
            ).loadCategories()
            postsLiveData.value = posts
        }
    }


    /**
     * Suspends until the result for id is available. It sets the LiveData value directly, so it
     * must be called on the main thread.
     */
    suspend fun awaitUploadResult(id: Long) {
        uploadResultLiveData.value = Event(
            uploadContentUseCases.getUploadUseCase().awaitResult(id)
        )
    }

    fun updateUploadStatus(uploadContentData: UploadContentData) {
        viewModelScope.launch {
            uploadContentUseCases.updateUploadStatus().execute(
                uploadContentData.workMangerId,
                uploadContentData.uploadStatus
            )
        }
    }


    fun markStoriesSeen(storyIdList: List<Long>) {
        // apply returns the same list, so the items are flagged in place. For ids [5], every item
        // with id 5 in any story becomes seen, and all other items keep their flag.
        val updated = (storiesLiveData.value ?: emptyList()).apply {
            forEach { story ->
                story.items.forEach { storyItem ->
                    if (storyIdList.contains(storyItem.id)) {
                        storyItem.seen = true
                    }
                }
            }
        }
        logDebug("updatedSeenStoryTray after: ${updated.map { story -> story.items.map { it.seen } }}")
        // The same list instance is posted back. setValue still notifies observers because it does
        // not compare values.
        storiesLiveData.value = updated
    }

}
