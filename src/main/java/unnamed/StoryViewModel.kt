/*
 * Holds the story screen's state: loadStory fetches a user's highlights, publishes the first tray
 * entry and picks an action state from its items, while pagingFlow supplies paged credit data.
 * Callers observe storyState and uiState as LiveData wrapped in Event.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.android.data.model.story.Story
import com.dralarix.android.ui.iab.CreditRepository
import kotlinx.coroutines.launch

class StoryViewModel(
    creditRepository: CreditRepository,
    private val postRepository: CategoryRepository2,
    val storyRepository: StoryRepository
) : BaseViewModel() {

    private var page = 1
    private var refreshIntervalMs = 10000L

    /**
     *  Story state handler
     */
    private val storyStateLazy = lazy { MutableLiveData<Event<Story>>() }
    /**
     * The LiveData behind storyState is created only on first read, through the lazy delegate.
     */
    val storyState get() = storyStateLazy.value

    private val storyEvents = lazy { MutableLiveData<ArrayList<String>>() }

    val uiState = MutableLiveData<Event<StoryViewModel2.StoryActionState>>()

    /** The stories the story pager shows: the feed's, a user's, or one user's story; and the one open. */
    val stories = MutableLiveData<List<Story>>()
    val userStories = MutableLiveData<List<Story>>()
    val singleUserStory = MutableLiveData<Story>()
    var currentStoryIndex = 0

    fun loadStory(id: Long?) {
        // Done is set before the null check, so a null id leaves uiState at Done and starts no
        // fetch.
        uiState.value = Event(StoryViewModel2.StoryActionState.StoryActionDone)
        id?.let {
            viewModelScope.launch {
                safeCall(
                    {
                        val response = storyRepository.getUserHighlights(it)
                        // The !! and first() throw on a null response or an empty tray, and the
                        // onError branch then sets Idle. Only the first tray entry is published.
                        response!!.tray.first().let {
                            storyState.value = Event(it)
                            // The empty check comes first, so an empty item list gives Idle rather
                            // than Failed. With three items all seen, the unseen count is 0 and
                            // the result is Failed; with one unseen item it is Cancelled.
                            uiState.value = when {
                                it.items.isEmpty() -> {
                                    Event(StoryViewModel2.StoryActionState.StoryActionIdle)
                                }
                                it.items.filterNot { story -> story.seen }.count() == 0 -> {
                                    Event(StoryViewModel2.StoryActionState.StoryActionFailed)
                                }
                                else -> {
                                    Event(StoryViewModel2.StoryActionState.StoryActionCancelled)
                                }
                            }
                        }
                    },
                    onError = {
                        uiState.value = Event(StoryViewModel2.StoryActionState.StoryActionIdle)
                    }
                )
            }
        }
    }


    /**
     * Each page holds 15 items. cachedIn keeps loaded pages in viewModelScope, so new collectors
     * reuse them until the ViewModel is cleared.
     */
    val pagingFlow = Pager(PagingConfig(15)) {
        CreditPagingSource(creditRepository)
    }.flow.cachedIn(viewModelScope)

}
