/*
 * Drives the story screens. It sends viewer status updates, loads a user's first highlight tray
 * into LiveData events, and exposes paged user posts for the URL held in scope.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.android.data.model.story.Story
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class StoryViewModel5(

    val repository: UserRepository2,

    val storyRepository: StoryRepository

) : BaseViewModel(){



    /**
     * Setting a new URL here restarts paging through stateFlow.
     */
    val scope = MutableStateFlow(ApiEndpoints.getInstance().topUsersUrl)



    fun submitStoryStatus(storyId: Long, viewer: Boolean,position: Int){

        viewModelScope.launch {

            requestWithLoading({

               val response = repository.updateStoryStatus(storyId = storyId, viewer = if (viewer)1 else 0)
               if(response.isSuccess){
                   postSuccess(response.message)
                   // The position of the updated story is posted so the tray can refresh that
                   // item.
                   trayState.value = Event(position)
               }else{
                   showErrorMessage(response.message)
               }
            })
        }

    }

    val trayState by lazy { MutableLiveData<Event<Int>>() }

    val storyState by lazy { MutableLiveData<Event<Story>>() }

    val eventState = MutableLiveData<Event<StoryViewModel2.StoryActionState>>()

    fun loadStory(userId:Long?){
        // Resets to StoryActionDone before the load, so a null userId leaves that state in place.
        eventState.value = Event(StoryViewModel2.StoryActionState.StoryActionDone)
        userId?.let {

            viewModelScope.launch {

                requestWithLoading({


                    // first() throws NoSuchElementException when the tray list is empty.
                    storyRepository.getUserHighlights(userId).tray.first().let {
                        storyState.value = Event(it)
                        // The state depends on whether the story has items and how many of them are unseen
                        eventState.value = if(it.items.isEmpty()) Event(StoryViewModel2.StoryActionState.StoryActionIdle) else Event(
                            if(it.items.count { !it.seen } == 0) StoryViewModel2.StoryActionState.StoryActionFailed else StoryViewModel2.StoryActionState.StoryActionCancelled
                        )
                    }
                }, onFailure = {
                    eventState.value = Event(StoryViewModel2.StoryActionState.StoryActionIdle)
                })
            }

        }
    }

    /**
     * transformLatest cancels the previous Pager flow whenever scope emits, and cachedIn keeps
     * loaded pages for viewModelScope.
     */
    val stateFlow = scope.transformLatest {
        emitAll(
            Pager(
                config = PagingConfig(

                    pageSize = 15

                ),
                pagingSourceFactory = { UserPostsPagingSource(repository,it,false) }
            ).flow

        )
    }.cachedIn(viewModelScope)




}
