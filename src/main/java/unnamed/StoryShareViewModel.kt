/*
 * Exposes two paged flows built on ChatPagingSource. One, of chats, starts at once; the other, of
 * users, starts only after search gets a non-empty URL and restarts for each new URL. Both are
 * cached in viewModelScope, so a new collector gets the pages already loaded instead of a fresh
 * load. storyId and selectedUsers are plain mutable state.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.dralarix.android.data.model.direct.Chat
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The story share sheet: the recent chats, the users a search finds, the story and whom it went to. */
class StoryShareViewModel(private val repository: ChatRepository) : BaseViewModel() {

    var storyId = 0L

    val selectedUsers = mutableListOf<Selected>()

    /**
     * Starts empty, and chatUsers filters out empty values, so no user search runs until search is
     * called with text. A StateFlow also ignores a value equal to the current URL.
     */
    private val searchUrl = MutableStateFlow("")

    val searchResults: Flow<PagingData<Chat>> = Pager(PagingConfig(15)) { ChatPagingSource(repository) }
        .flow.map { page -> page.map { it as Chat } }.cachedIn(viewModelScope)

    /**
     * flatMapLatest cancels the previous URL's Pager when a new URL arrives, so only the latest
     * search feeds this list.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val chatUsers: Flow<PagingData<UserInfo>> = searchUrl.filter { it.isNotEmpty() }.flatMapLatest { url ->
        Pager(PagingConfig(15)) { ChatPagingSource(repository, url) }.flow
    }.map { page -> page.map { it as UserInfo } }.cachedIn(viewModelScope)

    /** Starts a search of the given user search URL. */
    fun search(url: String) {
        searchUrl.value = url
    }

    data class Selected(val user: User)
}
