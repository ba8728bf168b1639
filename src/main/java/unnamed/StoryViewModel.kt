package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.android.data.model.story.Story
import kotlinx.coroutines.launch

class StoryViewModel(
    creditRepository: AnalyticsService,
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
     * The LiveData is created on first access and then reused.
     */
    val storyState get() = storyStateLazy.value

    private val storyEvents = lazy { MutableLiveData<ArrayList<String>>() }

    val uiState = MutableLiveData<Event<StoryViewModel2.StoryActionState>>()

    fun loadStory(id: Long?) {
        // The state is set before the null check, so a null id still resets the UI state but loads
        // nothing.
        uiState.value = Event(StoryViewModel2.StoryActionState.StoryActionDone)
        id?.let {
            viewModelScope.launch {
                safeCall(
                    {
                        val response = storyRepository.getUserHighlights(it)
                        // Only the first tray is used; first() throws when the tray is empty.
                        response.tray.first().let {
                            storyState.value = Event(it)
                            uiState.value = when {
                                it.items.isEmpty() -> {
                                    Event(StoryViewModel2.StoryActionState.StoryActionIdle)
                                }
                                // A count of zero means every item in the story is already seen.
                                it.items.filterNot { story -> story.seen }.count() == 0 -> {
                                    Event(StoryViewModel2.StoryActionState.StoryActionFailed)
                                }
                                else -> {
                                    Event(StoryViewModel2.StoryActionState.StoryActionCancelled)
                                }
                            }
                        }
                    },
                    onCancel = {
                        uiState.value = Event(StoryViewModel2.StoryActionState.StoryActionIdle)
                    }
                )
            }
        }
    }


    /**
     * Pages of 15; cachedIn keeps loaded pages for as long as viewModelScope lives.
     */
    val pagingFlow = Pager(PagingConfig(15)) {
        CreditPagingSource(creditRepository)
    }.flow.cachedIn(viewModelScope)

}
