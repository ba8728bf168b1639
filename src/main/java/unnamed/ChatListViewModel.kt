/*
 * Gives the inbox screen two paged streams: the user's dialogs, and the users found by the search
 * URL the screen last set. Both page through a loader whose requestPage takes the next-page URL,
 * or null for the first page. Both cast the loaded items to the type the screen expects. Mute,
 * unmute and delete call the repository. On success they update the chat object or emit a one-shot
 * delete event.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.dralarix.android.data.model.direct.Chat
import com.dralarix.database.model.user.UserInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The inbox: the dialogs page by page, the user search that starts a chat, mute and delete. */
class ChatListViewModel(private val repository: ChatRepository) : BaseViewModel() {

    /**
     * Holds the current search URL. An empty value means no search, and searchResults skips it.
     */
    private val searchQuery = MutableStateFlow("")

    /** Set by the screen for each search; every new URL starts a new search list. */
    var searchUrl: String
        get() = searchQuery.value
        set(value) {
            // A StateFlow ignores a value equal to its current one, so setting the same URL twice
            // does not restart the search.
            searchQuery.value = value
        }

    val deleteChatEvent = MutableLiveData<Event<Chat>>()

    /**
     * Cached in viewModelScope, so a new collector, for example after rotation, reuses the loaded
     * pages instead of fetching again.
     */
    val chats: Flow<PagingData<Chat>> = Pager(PagingConfig(pageSize = 20)) {
        object : PagedListLoader() {
            /**
             * A null offset means the first page, which comes from the dialog-list endpoint. A
             * non-null offset is passed straight to the repository as the URL to fetch.
             */
            override suspend fun requestPage(offset: String?): Any =
                repository.fetchChatList(offset ?: ApiEndpoints.getInstance().dialogListUrl)
        }
    }.flow.map { page -> page.map { it as Chat } }.cachedIn(viewModelScope)

    /**
     * flatMapLatest cancels the previous search's pager when a new URL arrives, so stale results
     * stop loading. Empty URLs are filtered out, so clearing the search keeps the last results on
     * screen.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val searchResults: Flow<PagingData<UserInfo>> = searchQuery.filter { it.isNotEmpty() }.flatMapLatest { url ->
        Pager(PagingConfig(pageSize = 20)) {
            object : PagedListLoader() {
                override suspend fun requestPage(offset: String?): Any = repository.searchUsers(offset ?: url)
            }
        }.flow
    }.map { page -> page.map { it as UserInfo } }.cachedIn(viewModelScope)

    fun muteChat(chat: Chat) {
        // safeCall gives null on failure, so is_muted changes only after the call succeeds. The
        // row shows the change when it is next bound.
        viewModelScope.launch { safeCall({ repository.muteChat(chat.id) })?.let { chat.is_muted = true } }
    }

    fun unmuteChat(chat: Chat) {
        viewModelScope.launch { safeCall({ repository.unmuteChat(chat.id) })?.let { chat.is_muted = false } }
    }

    fun deleteChat(chat: Chat) {
        // The deletion is reported as a one-shot Event, so the screen reacts once even if it
        // starts observing again.
        viewModelScope.launch { safeCall({ repository.deleteChat(chat.id) })?.let { deleteChatEvent.value = Event(chat) } }
    }
}
