/*
 * Holds the state behind user-list and follow screens: it loads a first page of users, then
 * further pages with de-duplication and limited retry, and runs follow and invite calls. Results
 * go out through LiveData, mostly as one-shot Event wrappers, and through five Paging flows tied
 * to viewModelScope. pageIndex, nextUrl and loadingLive are shared state between loadSuggestions,
 * loadMoreUsers and refreshIfNeeded, so loadSuggestions has to run first to give loadMoreUsers a
 * next URL and a list to extend.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dralarix.android.R
import com.dralarix.android.data.model.story.Story
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class UserViewModel(
    val repository: UserRepository2,
    val storyRepository: StoryRepository) : BaseViewModel() {

    /**
     * Counts consecutive failed page loads in loadMoreUsers and is reset to 0 after any successful
     * response.
     */
    private var pageIndex = 0
    /**
     * Null means no further page, which makes loadMoreUsers and refreshIfNeeded do nothing.
     */
    private var nextUrl: String? = null
    private var isInitialLoading = false
    /**
     * True while an invite request is running, so inviteContacts ignores repeated taps until the
     * call returns.
     */
    var inviting = false
        private set

    var refreshing = false

    var ownProfile = false

    var recommendType = RecommendType.RecommendContact

    fun followUser(apiUrl: String, id: Long, position: Int) {
        // Without a token no request is sent; the fixed URL is passed to postUrl instead.
        if (UserSettings.token.isEmpty()) {
            postUrl("dralarix://user/login/?is_guest=true")
            return
        }

        viewModelScope.launch {
            // A null result from safeCall skips the block, so a failure only shows the onFailure
            // message.
            safeCall(
                { repository.sendRequest(AppLogger.formatString(apiUrl, id)) },
                reportErrors = false,
                onFailure = { showErrorMessage(errorMessageOf(it)) }
            )?.let { res ->
                if (res.isSuccess) {
                    postSuccess(res.message)
                    // followSuccessLive fires only on success and carries the URL and list
                    // position so the UI can update that row.
                    followSuccessLive.value = Event(CollectionPreview2(apiUrl, position))
                } else {
                    showErrorMessage(res.message)
                }
            }
        }
    }

    fun callFollowAction(apiUrl: String, user: User, position: Int) {
        logDebug("callFollowAction url: $apiUrl")

        if (UserSettings.token.isEmpty()) {
            // In the no-token case the UI still receives a false outcome for this user and
            // position before the redirect, so it can undo any optimistic change.
            followStateLive.value = Event(
                Triple(false,
                    user,
                    position
                )
            )

            postUrl("dralarix://user/login/?is_guest=true")
            return
        }

        viewModelScope.launch {
            // Every path, whether failure, rejected response or success, ends in exactly one
            // followStateLive event of (succeeded, user, position).
            safeCall(
                { repository.sendRequest(AppLogger.formatString(apiUrl, user.id)) },
                onFailure = {
                        followStateLive.value = Event(
                            Triple(false,
                                user,
                                position
                            )
                        )
                    }
            )?.let { res ->
                if (res.isSuccess) {

                    followStateLive.value = Event(
                        Triple(true,
                            user,
                            position
                        )
                    )
                } else {
                    followStateLive.value = Event(
                        Triple(false,
                            user,
                            position
                        )
                    )
                }
            }
        }
    }

    fun loadMoreUsers() {
        // Does nothing unless there is a next page and a list to append to.
        val next = nextUrl ?: return
        val userList = usersLive.value ?: return
        loadingLive.value = true

        viewModelScope.launch {
            safeCall(
                { repository.fetchUsers(next + AppUtils.hashQuery()) },
                reportErrors = false
            )?.let { res ->
                pageIndex = 0
                loadingLive.value = false

                val objects = res.objects ?: emptyList()
                // existingIds.add returns false for ids already seen. For example, with ids {1,2}
                // shown and a page [2,3,3], only one user with id 3 is appended.
                val existingIds = userList.map { it.id }.toMutableSet()
                val newUsers = toUserList(objects).filter { existingIds.add(it.id) }

                // The next URL is kept only if the page had objects and the URL is non-blank and
                // differs from the one just fetched, so the same page is never requested in a
                // loop.
                nextUrl = res.meta?.next
                    ?.takeIf { objects.isNotEmpty() && it.isNotBlank() && it != next }

                if (newUsers.isNotEmpty()) {
                    usersLive.value = userList + newUsers
                } else if (nextUrl != null) {
                    loadMoreUsers()
                }
                return@launch
            }

            // first failure stops loading, second retries after a pause, later ones give up
            pageIndex++

            when (pageIndex) {
                1 -> {
                    loadingLive.value = false
                }
                2 -> {
                    delay(3000)
                    loadMoreUsers()
                }
                else -> {
                    nextUrl = null
                    loadingLive.value = false
                }
            }
        }
    }

    /**
     * Lazily created list of users shown; null until loadSuggestions finishes.
     */
    val usersLive by lazy { MutableLiveData<List<User>>() }

    val loadingLive by lazy { MutableLiveData(false) }

    val suggestedUsersLive by lazy { MutableLiveData<Event<List<User>>>() }

    val contactResultLive by lazy { MutableLiveData<Event<List<User>>>() }

    val followStateLive by lazy { MutableLiveData<Event<Triple<Boolean, User, Int>>>() }

    val followSuccessLive by lazy { MutableLiveData<Event<CollectionPreview2>>() }

    val phoneContactsLive by lazy { MutableLiveData<List<User>>() }

    /**
     * A null response becomes an empty list, so both outputs always get a value: phoneContactsLive
     * as lasting state and contactResultLive as a one-shot event.
     */
    fun uploadPhoneList(phoneList: List<String>) {
        viewModelScope.launch {
            val res = safeCall({ repository.findContacts(phoneList) })
            val users = res?.users ?: emptyList()
            phoneContactsLive.value = users
            contactResultLive.value = Event(users)
        }
    }

    val inviteSuccessLive by lazy { MutableLiveData<Event<List<Int>>>() }
    val inviteErrorLive by lazy { MutableLiveData<Event<String>>() }

    fun inviteContacts(contacts: List<IndexedValue<User>>) {
        if (inviting) return
        inviting = true
        viewModelScope.launch {
            var error: Throwable? = null
            val res = safeCall(
                { repository.followAll(contacts.mapNotNull { it.value.id }) },
                reportErrors = false,
                onFailure = { error = it }
            )
            inviting = false

            if (res?.isSuccess == true) {
                postSuccess(res.message)
                inviteSuccessLive.value = Event(contacts.map { it.index })
            } else {
                // The message is taken in order from the response message, then the generic error
                // string when the response has none, then the captured exception when there was no
                // response.
                inviteErrorLive.value = Event(
                    if (res != null) res.message ?: resources.getString(R.string.general_error)
                    else errorMessageOf(error!!)
                )
            }
        }
    }

    fun loadSuggestions() {
        // Once isInitialLoading is set, later calls return at once; the flag is not cleared in
        // this class.
        if (isInitialLoading) return

        isInitialLoading = true
        viewModelScope.launch {
            val res = safeCall(
                { repository.fetchUsers(ApiEndpoints.getInstance().discoverUrl) },
                reportErrors = false
            )
            val objects = res?.objects
            val users = if (res != null && objects != null) {
                toUserList(objects).distinctBy { it.id }
            } else {
                null
            }

            // nextUrl stays null when the load failed, returned no users or a blank next link,
            // which stops loadMoreUsers.
            nextUrl = res?.meta?.next?.takeIf { users != null && users.isNotEmpty() && it.isNotBlank() }
            // On failure this posts null rather than keeping an older list.
            usersLive.value = users
        }
    }

    fun loadFollowUsers() {
        // Runs only after a non-empty list has been loaded.
        usersLive.value?.takeIf { it.isNotEmpty() } ?: return

        viewModelScope.launch {
            val res = safeCall(
                { repository.fetchUsers(ApiEndpoints.getInstance().discoverUrl) },
                reportErrors = false
            ) ?: return@launch

            val objects = res.objects ?: emptyList()
            suggestedUsersLive.value = Event(toUserList(objects))
        }
    }

    fun refreshIfNeeded() {
        // Loads more only when a next page exists, a list is shown and no load is in progress.
        if (nextUrl != null && usersLive.value != null) {
            if (loadingLive.value == true) {
                return
            }

            loadMoreUsers()
        }
    }

    // keeps only entries that carry a user with an id
    fun toUserList(list: List<User>): List<User> =
        list.filter { it.id != null }

    val storyDataLive = MutableLiveData<Event<Story>>()
    val storyStatusLive = MutableLiveData<Event<StoryViewModel2.StoryActionState>>()
    fun loadStory(userId: Long?) {
        // The status is reset before the fetch, so observers see Done even when userId is null and
        // nothing is loaded.
        storyStatusLive.value = Event(StoryViewModel2.StoryActionState.StoryActionDone)

        userId?.let { id ->
            viewModelScope.launch {
                safeCall(
                    {
                        // Own highlights come from getMyHighlights; anyone else's come from
                        // getUserHighlights with the id.
                        val trayLists = if (!ownProfile) {
                            storyRepository.getUserHighlights(id)
                        } else {
                            storyRepository.getMyHighlights()
                        }
                        val tray = trayLists!!.tray.first()
                        // The first tray is posted before its status. Status mapping: no items
                        // gives Idle, all seen gives Failed, and any unseen gives Cancelled; for
                        // example items [seen, unseen] count one unseen, so Cancelled.
                        storyDataLive.value = Event(tray)

                        if (tray.items.isEmpty()) {
                            storyStatusLive.value = Event(StoryViewModel2.StoryActionState.StoryActionIdle)
                        } else if (tray.items.count { !it.seen } == 0) {
                            storyStatusLive.value = Event(StoryViewModel2.StoryActionState.StoryActionFailed)
                        } else {
                            storyStatusLive.value = Event(StoryViewModel2.StoryActionState.StoryActionCancelled)
                        }
                    },
                    onFailure = {
                        storyStatusLive.value = Event(StoryViewModel2.StoryActionState.StoryActionIdle)
                    }
                )
            }
        }
    }

    /**
     * Each Pager loads 15 users per page, and cachedIn keeps loaded pages across re-collection for
     * the ViewModel's lifetime.
     */
    val followersFlow: Flow<PagingData<User>> =
        Pager(PagingConfig(pageSize = 15)) {
            UserPostsPagingSource(repository, endpoint = ApiEndpoints.getInstance().fofUrl, isFollow = true)
        }.flow.cachedIn(viewModelScope) as Flow<PagingData<User>>

    val followingFlow: Flow<PagingData<User>> =
        Pager(PagingConfig(pageSize = 15)) {
            UserPostsPagingSource(repository, endpoint = ApiEndpoints.getInstance().shopListUrl, isFollow = true)
        }.flow.cachedIn(viewModelScope) as Flow<PagingData<User>>

    val suggestionsFlow: Flow<PagingData<User>> =
        Pager(PagingConfig(pageSize = 15)) {
            UserPostsPagingSource(repository, endpoint = ApiEndpoints.getInstance().officialAccountsUrl, isFollow = true)
        }.flow.cachedIn(viewModelScope) as Flow<PagingData<User>>

    val userFlow: Flow<PagingData<User>> =
        Pager(PagingConfig(pageSize = 15)) {
            // The factory reads userUrl each time a new paging source is created, so setting
            // userUrl before collection or an invalidation changes the endpoint; when it is null,
            // topUsersUrl is used.
            logDebug("userUrl: $userUrl")
            UserPostsPagingSource(repository, endpoint = userUrl ?: ApiEndpoints.getInstance().topUsersUrl, isFollow = true)
        }.flow.cachedIn(viewModelScope) as Flow<PagingData<User>>

    val userListFlow: Flow<PagingData<User>> =
        Pager(PagingConfig(pageSize = 15)) {
            logDebug("userUrl: $userUrl")
            UserPostsPagingSource(repository,
                endpoint = userUrl ?: ApiEndpoints.getInstance().topUsersUrl, isFollow = true)
        }.flow.cachedIn(viewModelScope) as Flow<PagingData<User>>

    /**
     * Starts as followersFlow; it has to be declared after that property because initializers run
     * in order.
     */
    var currentFlow = followersFlow
    var userUrl: String? = null
}
