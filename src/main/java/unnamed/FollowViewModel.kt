/*
 * Serves a follow and notifications screen. It offers four cached paged streams, a follow action,
 * story-state loading and a one-off follow-request fetch. Each paged stream builds a
 * NotificationListLoader from its own URL. Every loader's callback, and loadFollowRequests, write
 * into the shared followRequests LiveData, so the latest write from any of them wins. Results
 * reach the UI only through postValue on LiveData, so each method is safe to call from background
 * coroutines.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.android.data.model.notification.FollowRequest
import com.dralarix.android.data.model.story.Story
import com.dralarix.database.model.user.User
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.launch

class FollowViewModel(
    val repository: NotificationRepository,
    val userRepository: UserRepository2,
    val storyRepository: StoryRepository
) : BaseViewModel() {

    var currentPage = 0

    val followRequests: MutableLiveData<FollowRequest> by lazy { MutableLiveData() }

    /**
     * Read once when the ViewModel is built, so later changes to UserSettings are not reflected
     * unless this is reassigned.
     */
    var isPrivate = UserSettings.user.isPrivate || UserSettings.profile.isPrivate == true


    /**
     * The factory makes a new loader on each invalidation, and cachedIn keeps loaded pages for the
     * life of viewModelScope, so new collectors reuse them. This stream uses notifUrl as is, while
     * the three below fill notifTypeUrl with 1, 2 and 10.
     */
    val pagedRequests = Pager(
        PagingConfig(pageSize = 15),
        pagingSourceFactory = {
            NotificationListLoader(
                repository,
                ApiEndpoints.instance.notifUrl
            ) { request ->
                followRequests.postValue(request)
            }
        }
    ).flow.cachedIn(viewModelScope)
    val pagedNotifications = Pager(
        PagingConfig(pageSize = 15),
        pagingSourceFactory = {
            NotificationListLoader(
                repository,
                AppLogger.formatString(ApiEndpoints.instance.notifTypeUrl, 1)
            ) { request ->
                followRequests.postValue(request)
            }
        }
    ).flow.cachedIn(viewModelScope)
    val pagedFollowers = Pager(
        PagingConfig(pageSize = 15),
        pagingSourceFactory = {
            NotificationListLoader(
                repository,
                AppLogger.formatString(ApiEndpoints.instance.notifTypeUrl, 2)
            ) { request ->
                followRequests.postValue(request)
            }
        }
    ).flow.cachedIn(viewModelScope)
    val pagedSuggestions = Pager(
        PagingConfig(pageSize = 15),
        pagingSourceFactory = {
            NotificationListLoader(
                repository,
                AppLogger.formatString(ApiEndpoints.instance.notifTypeUrl, 10)
            ) { request ->
                followRequests.postValue(request)
            }
        }
    ).flow.cachedIn(viewModelScope)


    /**
     * apiUrl is a format pattern filled with user.id. For example, users/%d/follow with id 42
     * becomes users/42/follow.
     */
    fun followUser(
        apiUrl: String,
        user: User,
    position: Int
    ) {
        // A guest with no token gets a failed result first, so the UI can revert its toggle, and
        // is then routed to the login deep link without any request being sent.
        if (UserSettings.token.isEmpty()) {
            followState.postValue(Event(FollowToggleResult(false, user, position)))
            postUrl("dralarix://user/login/?is_guest=true&come_from=CommentsViewModel")
            return
        }
        viewModelScope.launch {
            safeCall(
                block = { userRepository.sendRequest(String.format(apiUrl, user.id)) },
                onError = {
                    followState.postValue(Event(FollowToggleResult(false, user, position)))
                }
            )?.let { apiResponse ->
                if (apiResponse.isSuccess) {
                    followState.postValue(Event(FollowToggleResult(true, user, position)))
                } else {
                    followState.postValue(Event(FollowToggleResult(false, user, position)))
                }
            }
        }
    }

    val followState: MutableLiveData<Event<FollowToggleResult>> by lazy { MutableLiveData() }

    val storyLiveData: MutableLiveData<Event<Story>> by lazy { MutableLiveData() }
    val storyState = MutableLiveData<Event<StoryViewModel2.StoryActionState>>()

    fun loadStory(userId: Long?) {
        // Done is posted before the null check, so a null userId leaves the state at Done and
        // starts no request.
        storyState.postValue((Event(StoryViewModel2.StoryActionState.StoryActionDone)))
        if (userId != null) {
            viewModelScope.launch {
                safeCall(
                    block = {
                        val userStories = storyRepository.getUserHighlights(userId)!!.tray.first()
                        storyLiveData.postValue(Event(userStories))
                        if (userStories.items.isEmpty()) {
                            storyState.postValue(Event(StoryViewModel2.StoryActionState.StoryActionIdle))
                        } else {
                            // The state depends on whether any story item is still unseen
                            if (userStories.items.count { !it.seen } == 0)
                                storyState.postValue(Event(StoryViewModel2.StoryActionState.StoryActionFailed))
                            else
                                storyState.postValue(Event(StoryViewModel2.StoryActionState.StoryActionCancelled))
                        }
                    }, onError = {
                        storyState.postValue(Event(StoryViewModel2.StoryActionState.StoryActionIdle))
                    }
                )
            }
        }
    }

    /**
     * Fetches notifUrl once without the loading indicator. A null followRequests in the response
     * leaves the current LiveData value unchanged.
     */
    fun loadFollowRequests() {
        viewModelScope.launch {
            safeCall(
                block = {
                    repository.getNotifications(ApiEndpoints.instance.notifUrl)
                },
                showLoading = false
            )?.let { apiResponse ->
                apiResponse.followRequests?.let {
                    followRequests.postValue(it)
                }
            }
        }
    }
}
