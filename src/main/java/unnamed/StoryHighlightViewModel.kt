/*
 * Backs the story highlight screens. It exposes a paged flow of stories from StoryPagingSource and
 * holds the chosen highlight, its cover and the sorted story items. It also sends create-group and
 * update requests to the repository. Both request methods run through safeCallData and then set
 * resultLiveData to true for a non-null result or false for null. createHighlight needs highlight
 * set first, because it reads highlight!!.id.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.android.data.model.story.StoryItem
import com.dralarix.android.data.model.story.highlight.CreateHighlightModel
import com.dralarix.android.data.model.story.highlight.Highlight
import kotlinx.coroutines.launch

class StoryHighlightViewModel(
    val storyRepository: StorageService
) : BaseViewModel() {
    /**
     * Both request methods share this one channel, so an observer cannot tell which request
     * produced a value.
     */
    val resultLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Sends createHighlightGroup with the given model.
     */
    fun checkHighlightExists(highlightModel: CreateHighlightModel) {
        viewModelScope.launch {
            val result = safeCallData {
                storyRepository.createHighlightGroup(highlightModel)
            }

            // Any non-null result counts as success. Setting value directly works because
            // viewModelScope runs on the main dispatcher.
            if (result != null) {
                resultLiveData.value = true
            } else {
                resultLiveData.value = false
            }
        }
    }

    var highlightId: Long? = null
    var highlight: Highlight? = null
    var coverUri: Uri? = null
    var storyItems: List<StoryItem> = emptyList()
        private set

    /**
     * cachedIn keeps the loaded 15-item pages while the ViewModel lives, so new collectors reuse
     * them.
     */
    val pagingFlow = Pager(
        config = PagingConfig(pageSize = 15),
        pagingSourceFactory = { StoryPagingSource(storyRepository) }
    ).flow.cachedIn(viewModelScope)

    /**
     * For example, timestamps 100, 300 and 200 become 300, 200 and 100. sortedWith is stable, so
     * equal timestamps keep their input order.
     */
    fun sortStoryItems(storyItems: List<StoryItem>) {
        // Newest first, comparing the numeric creation timestamps
        this.storyItems = storyItems.sortedWith { item1, item2 ->
            compareValues(item2.createdAt.toLong(), item1.createdAt.toLong())
        }
    }

    /**
     * Sends updateHighlight for the id of the highlight currently held.
     */
    fun createHighlight(model: CreateHighlightModel) {
        viewModelScope.launch {
            val result = safeCallData {
                storyRepository.updateHighlight(model, highlight!!.id)
            }

            if (result != null) {
                resultLiveData.value = true
            } else {
                resultLiveData.value = false
            }
        }
    }
}
