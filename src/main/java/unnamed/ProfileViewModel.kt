/*
 * Drives a user profile screen: it loads the profile, its posts, stories, highlights, collections
 * and promotion offers, and runs follow, block, mute, bell, report and credit actions against the
 * repositories. Most actions launch in viewModelScope, call a repository inside request, and then
 * report back through the Event-wrapped LiveData fields, postSuccess or showErrorMessage. The user
 * and profile fields are filled by loadUserInfo or loadUserInfoByName, and most later actions read
 * user.id from them, so a profile load must finish first. Follow changes are applied to the local
 * user right away and restored if the call fails.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.android.R
import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.promote.PromotionItem
import com.dralarix.android.data.model.promote.PromotionType
import com.dralarix.android.data.model.story.highlight.Highlight
import com.dralarix.android.data.model.user.MuteUserModel
import com.dralarix.android.ui.iab.CreditRepository
import com.dralarix.database.model.user.Profile
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.launch

class ProfileViewModel(
    val userRepository: UserRepository2,
    val postRepository: CategoryRepository2,
    val collectionRepository: CollectionRepository2,
    val storyRepository: StoryRepository,
    private val creditRepository: CreditRepository
) : BasePagedListViewModel(postRepository) {

    /**
     * Built with null and used only by toggleFollow, where its output for "PROFILE" is appended to
     * the follow URL.
     */
    private val urlBuilder = StoryLinkBuilder(null)

    /**
     * Must be set before loadFollowList runs, which reads it with !!.
     */
    var listKey: String? = null
    /**
     * Read with !! each time postsFlow's Pager creates a new paging source, so it must be set
     * before that flow is collected; a new value is picked up only by the next source.
     */
    var postsUrl: String? = null
    var storiesUrl: String? = null
    /**
     * Set by loadUserInfo and loadUserInfoByName; the follow, block, mute, bell and report actions
     * act on this object and change its flags in place.
     */
    var user: User? = null
    var profile: Profile? = null
    var firstLoad = true

    val userInfoLive by lazy { MutableLiveData<Event<UserInfo>>() }
    val resultLive by lazy { MutableLiveData<Event<CommandResult<Boolean, String>>>() }

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so collectors share one stream and it
     * survives configuration changes.
     */
    val postsFlow = Pager(PagingConfig(pageSize = 15)) {
        RelatedStreamPagingSource(postRepository, postsUrl!!)
    }.flow.cachedIn(viewModelScope)

    /**
     * Read when usersFlow creates a paging source, so a change applies only from the next source
     * on.
     */
    var utmSource = ApiEndpoints.instance.discoverUrl
    val usersFlow = Pager(PagingConfig(pageSize = 15)) {
        UserPostsPagingSource(userRepository, utmSource, true)
    }.flow.cachedIn(viewModelScope)

    val storiesFlow = Pager(PagingConfig(pageSize = 15)) {
        RelatedStreamPagingSource(postRepository, storiesUrl!!)
    }.flow.cachedIn(viewModelScope)
    val followListLive by lazy { MutableLiveData<Event<List<Any?>>>() }
    val pagingLive by lazy { MutableLiveData<Event<CommandResult<List<User>?, Int?>>>() }
    val messageLive by lazy { MutableLiveData<Event<String>>() }
    /**
     * Carries the user id, or -1 when there is none, each time the local follow flags change;
     * followStateLiveData is derived from it.
     */
    val followUpdateLive by lazy { MutableLiveData<Event<Long>>() }
    val statusLive by lazy { MutableLiveData<Event<Boolean>>() }
    val promotionLive by lazy { MutableLiveData<Event<List<PromotionItem>>>() }
    /**
     * Holds the list itself, without an Event wrapper, because deleteHighlight reads the current
     * value back to edit it.
     */
    val collectionListLive by lazy { MutableLiveData<List<Highlight>>() }

    data class FollowUserData(val user: User, val position: Int)

    /**
     * Whether the delete succeeds or not, loadFollowList(false) then runs, which clears the
     * collection cache and fetches again.
     */
    fun deleteCollection(collectionId: Long) {
        viewModelScope.launch {
            request {
                val response = collectionRepository.deleteCollection(collectionId)
                if (response.isSuccess) {
                    postSuccess(resources.getString(R.string.delete_collection_success_msg))
                } else {
                    showErrorMessage(resources.getString(R.string.delete_collection_error_msg))
                }
            }
            loadFollowList(false)
        }
    }

    fun deleteHighlight(highlight: Highlight) {
        viewModelScope.launch {
            request {
                storyRepository.deleteHighlightGroup(highlight.id)
            }?.apply {
                postSuccess(resources.getString(R.string.highlight_deleted))
                // Edits a copy of the current list. The highlight is removed by equality, and if
                // the LiveData has no value yet, null is set.
                val list = collectionListLive.value?.toMutableList()
                list?.remove(highlight)
                collectionListLive.setValue(list)
            }
        }
    }

    /**
     * Picks the endpoint from the current state, applies the expected result to user at once
     * through updateFollowState, and notifies followUpdateLive. If the request throws or the reply
     * is not successful, the saved flags are restored and a second notification is sent. Example:
     * a public user with isFollowByUser=false and isPendingRequest=false gets the follow URL, and
     * the flag becomes true at once; on a failed reply it is set back to false. onConfirm runs
     * only on success, with the resulting pending state.
     */
    fun toggleFollow(isFollowed: Boolean, onConfirm: (isRequested: Boolean) -> Unit) {
        // Without a token, the login screen URL is posted instead of sending any request.
        if (UserSettings.token.isEmpty()) {
            val screen = "dralarix://user/login/?is_guest=true"
            postUrl(screen)
            return
        } else {
            val user = user ?: return
            val isRequested = user.isPendingRequest
            // Only the follow branch gets the link builder's output appended; the unfollow URL is
            // used as is.
            var url =
                if (isFollowed) ApiEndpoints.instance.unfollowUrl else ApiEndpoints.instance.followUrl + urlBuilder.buildUrl(
                    "PROFILE",
                    this.user,
                    null
                )
            // A pending request always wins: the request is withdrawn whatever isFollowed says.
            if (isRequested) {
                url = ApiEndpoints.instance.removeFollowRequestUrl
            }
            // The flags are captured before updateFollowState changes them, so the error paths can
            // restore them.
            val lastFollowStatus = this.user?.isFollowByUser
            val lastPendingStatus = this.user?.isPendingRequest
            updateFollowState(url)
            followUpdateLive.setValue(Event(this.user?.id ?: -1L))
            viewModelScope.launch {
                request(
                    request = {
                        val urlPath = AppLogger.formatString(url, this@ProfileViewModel.user!!.id)
                        userRepository.sendRequest(urlPath)
                    },
                    onError = {
                        this@ProfileViewModel.user?.isFollowByUser = lastFollowStatus ?: false
                        this@ProfileViewModel.user?.isPendingRequest = lastPendingStatus ?: false
                        followUpdateLive.setValue(Event(this@ProfileViewModel.user?.id ?: -1L))
                    }
                )?.run {
                    if (!isSuccess) {
                        this@ProfileViewModel.user?.isFollowByUser = lastFollowStatus ?: false
                        this@ProfileViewModel.user?.isPendingRequest = lastPendingStatus ?: false
                        followUpdateLive.setValue(Event(this@ProfileViewModel.user?.id ?: -1L))
                    } else {
                        onConfirm(this@ProfileViewModel.user?.isPendingRequest ?: false)
                    }
                }
            }
        }

    }

    /**
     * A manual load keeps the repository cache; any other load clears it first. listKey and
     * user.id must be non-null here.
     */
    fun loadFollowList(isManualLoad: Boolean) {
        viewModelScope.launch {
            if (!isManualLoad) {
                collectionRepository.clearCache()
            }

            request {
                val list = collectionRepository.fetchPosts(
                    listKey!!,
                    isManualLoad,
                    user!!.id!!
                )
                followListLive.setValue(
                    Event(list!!)
                )
            }
        }
    }

    fun loadHighlights(userId: Long) {
        viewModelScope.launch {
            request {
                storyRepository.getStoryArchive(userId)
            }?.run {
                collectionListLive.setValue(this)
            }
        }
    }

    fun loadPromotions() {
        viewModelScope.launch {
            // From the current user's promotionPriceList, takes the first entry whose type is the
            // profile promotion type; if the list or that entry is missing, an error message is
            // shown.
            request(showLoading = true) {
                postRepository.fetchCurrentUser().run {
                    if (promotionPriceList != null) {
                        val list =
                            promotionPriceList!!.firstOrNull { it.type == PromotionType.PROFILE.type }
                        if (list != null) {
                            promotionLive.setValue(Event(list.promotionItemList))
                        } else {
                            showErrorMessage()
                        }
                    } else {
                        showErrorMessage()
                    }
                }
            }
        }
    }

    /**
     * The url must be non-null and is formatted with userId. An Event is emitted even when request
     * gives null, with both data and total count null, so observers always get a result.
     */
    fun loadPagedUsers(userId: Long?, url: String?) {
        viewModelScope.launch {
            val response = request {
                userRepository.fetchUsers(AppLogger.formatString(url!!, userId))
            }
            val data = response?.objects
            val totalCount = response?.meta?.totalCount
            pagingLive.setValue(
                Event(
                    CommandResult(
                        data,
                        totalCount
                    )
                )
            )
        }
    }

    /**
     * Uses the loaded user's id, or else the signed-in user's id; if neither exists, nothing is
     * launched. user and profile are assigned before postValue, so they are already current when
     * observers receive the info.
     */
    fun loadUserInfo(utmUrl: String, hasAvatarVersion: Boolean = false) {
        val userId = user?.id ?: UserSettings.user.id ?: return
        viewModelScope.launch {
            request(onError = { messageLive.setValue(Event(it)) }) {
                userRepository.fetchUserInfo(userId, utmUrl)
            }?.let { userResponse ->
                var response = userResponse
                // Only the avatar field of the copied user is replaced, with addAvatarVersion's
                // result.
                if (hasAvatarVersion) {
                    response =
                        userResponse.copy(user = userResponse.user.copy(avatar = addAvatarVersion(userResponse.user.avatar)))
                }
                user = response.user
                profile = response.profile
                userInfoLive.postValue(Event(response))
            }
        }
    }

    fun loadUserInfoByName(userName: String, createUtmUrl: String) {
        viewModelScope.launch {
            request(onError = { messageLive.setValue(Event(it)) }) {
                userRepository.fetchUserInfoByName(userName, createUtmUrl)
            }?.let { response ->
                user = response.user
                profile = response.profile
                userInfoLive.postValue(Event(response))
            }
        }
    }

    /**
     * On success, statusLive gets false; removeUserProfile sends true on the same LiveData, which
     * tells the two outcomes apart.
     */
    fun blockUser() {
        viewModelScope.launch {
            request {
                val response = userRepository.blockUser(user!!.id!!)
                if (response.isSuccess) {
                    postSuccess(response.message)
                    statusLive.setValue(Event(false))
                } else {
                    showErrorMessage(response.message)
                }
            }
        }
    }

    /**
     * Compares the URL, after MediaDownloadHelper.stripUtmSource, with the three endpoints. A
     * follow marks a private user as pending and a public user as followed; a URL that matches
     * none of them changes nothing.
     */
    fun updateFollowState(url: String) {
        val cleanedUrl: String? = MediaDownloadHelper.stripUtmSource(url)
        if (cleanedUrl == ApiEndpoints.instance.followUrl) {
            if (user?.isPrivate == true) {
                //private profile
                user?.isPendingRequest = true
            } else {
                //public profile
                user?.isFollowByUser = true
            }
        } else if (cleanedUrl == ApiEndpoints.instance.unfollowUrl) {
            user?.isFollowByUser = false
        } else if (cleanedUrl == ApiEndpoints.instance.removeFollowRequestUrl) {
            user?.isPendingRequest = false
        }
    }

    /**
     * The server takes both bell flags together, so the current story flag is sent unchanged next
     * to the new post flag. The local flag changes only on success. The true in CommandResult
     * marks a bell result, as opposed to the false sent by the mute actions, and the message is
     * empty on failure or when there is no response.
     */
    fun toggleBellPost(muted: Boolean) {
        viewModelScope.launch {
            request {
                val userId = user?.id
                val data = MuteUserModel(muted, user?.isBellStory ?: false)
                userRepository.setBellUser(userId, data)
            }?.run {
                if (isSuccess) {
                    user?.isBellPost = muted
                    resultLive.setValue(
                        Event(
                            CommandResult(true, message.toString())
                        )
                    )
                } else {
                    resultLive.setValue(Event(CommandResult(true, "")))
                }
            } ?: run {
                resultLive.setValue(Event(CommandResult(true, "")))
            }
        }
    }

    /**
     * Mirrors toggleBellPost, keeping the current post flag and setting the story flag.
     */
    fun toggleBellStory(muted: Boolean) {
        viewModelScope.launch {
            request {
                val userId = user?.id
                val data = MuteUserModel(user?.isBellPost ?: false, muted)
                userRepository.setBellUser(userId, data)
            }?.run {
                if (isSuccess) {
                    user?.isBellStory = muted
                    resultLive.setValue(
                        Event(
                            CommandResult(true, message.toString())
                        )
                    )
                } else {
                    resultLive.setValue(Event(CommandResult(true, "")))
                }
            } ?: run {
                resultLive.setValue(Event(CommandResult(true, "")))
            }
        }
    }

    fun removeUserProfile() {
        viewModelScope.launch {
            request {
                val response = userRepository.removeUser(user!!.id!!)
                if (response.isSuccess) {
                    postSuccess(response.message)
                    statusLive.setValue(Event(true))
                } else {
                    showErrorMessage(response.message)
                }
            }
        }
    }

    /**
     * Sends the new post mute flag with the current story mute flag. Results carry false in
     * CommandResult, which sets them apart from bell results on the shared resultLive.
     */
    fun muteUserPost(muted: Boolean) {
        viewModelScope.launch {
            request {
                val userId = user?.id
                val data = MuteUserModel(muted, user?.isMutedStory ?: false)
                userRepository.muteUser(userId, data)
            }?.run {
                if (isSuccess) {
                    user?.isMutedPost = muted
                    resultLive.setValue(Event(CommandResult(false, message.toString())))
                } else {
                    resultLive.setValue(Event(CommandResult(false, "")))
                }
            } ?: run {
                resultLive.setValue(Event(CommandResult(false, "")))
            }
        }
    }

    /**
     * Mirrors muteUserPost, keeping the current post mute flag and setting the story flag.
     */
    fun muteUserStory(muted: Boolean) {
        viewModelScope.launch {
            request {
                val userId = user?.id
                val data = MuteUserModel(user?.isMutedPost ?: false, muted)
                userRepository.muteUser(userId, data)
            }?.run {
                if (isSuccess) {
                    user?.isMutedStory = muted
                    resultLive.setValue(Event(CommandResult(false, message.toString())))
                } else {
                    resultLive.setValue(Event(CommandResult(false, "")))
                }
            } ?: run {
                resultLive.setValue(Event(CommandResult(false, "")))
            }
        }
    }

    /**
     * creditAmount goes to the server, while credit is taken off the stored balance, and only when
     * a balance exists. Example: a stored 100 with credit=30 leaves 70.
     */
    fun spendCredit(orderId: Int, creditAmount: Long, credit: Int) {
        viewModelScope.launch {
            request {
                val response = userRepository.promoteUser(orderId, creditAmount)
                if (response.isSuccess) {
                    UserSettings.profile.credit?.let { tmpValue ->
                        UserSettings.profile.credit = tmpValue - credit
                    }
                    postSuccess(response.message)
                } else {
                    showErrorMessage(response.message)
                }
            }
        }

    }

    /**
     * The success message is posted whenever reportUser returns without throwing; the response is
     * only logged.
     */
    fun reportUser(reasonTitle: String) {
        viewModelScope.launch {
            request {
                val response = userRepository.reportUser(user!!.id!!, reasonTitle)
                logError("reportUser response: $response")
                postSuccess(resources.getString(R.string.report_user_done))
            }
        }
    }

    // What the profile screen (ui/fragment/ProfileFragment) reads and calls.
    var isOwnProfile = false

    /** The posts' list URL; setting it loads that list. */
    var url: String? = null
        set(value) {
            // Setting null stores it without loading; any other value is passed to loadUrl.
            field = value
            value?.let { loadUrl(it) }
        }

    /**
     * Changed only by block(), not by blockUser or removeUserProfile.
     */
    private val blockState = MutableLiveData<Boolean>()
    /**
     * Ignores the id carried by the event and reads the current user's flag, so it shows true
     * after an optimistic follow and false again after a rollback.
     */
    val followStateLiveData: LiveData<Boolean> = followUpdateLive.map { user?.isFollowByUser == true }

    /**
     * Unwraps each Event with peekContent for observers that want the plain value.
     */
    fun userInfoLiveData(): LiveData<UserInfo> = userInfoLive.map { it.peekContent() }
    fun errorLiveData(): LiveData<String> = messageLive.map { it.peekContent() }
    fun blockStateLiveData(): LiveData<Boolean> = blockState

    /**
     * Passes an empty string as the creation utm URL.
     */
    fun loadUser(userName: String) = loadUserInfoByName(userName, "")

    /** Loads the shown user's info again. */
    fun refresh() = loadUserInfo("")

    /** Follows the user (a request, for a private one), or unfollows or withdraws the request. */
    fun follow() {
        // Does nothing when no user is loaded; the confirmation callback is a no-op.
        toggleFollow(user?.isFollowByUser ?: return) {}
    }

    /** Blocks the user, or unblocks one blocked before. */
    fun block() {
        // Works on the captured user object, so the flip lands on it even if the field is replaced
        // while the request runs.
        val user = user ?: return
        viewModelScope.launch {
            request { if (user.isBlockByUser) userRepository.unblockUser(user.id!!) else userRepository.blockUser(user.id!!) }?.let {
                // The flag and blockState change only when the response is a BasicResponse
                // reporting success; anything else leaves both unchanged.
                if ((it as? BasicResponse)?.isSuccess == true) {
                    user.isBlockByUser = !user.isBlockByUser
                    blockState.value = user.isBlockByUser
                }
            }
        }
    }
}
