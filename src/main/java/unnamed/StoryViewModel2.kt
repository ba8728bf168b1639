/*
 * Runs the story viewer's actions (deleting and reporting stories, managing highlights,
 * promotions, muting, following and story replies) on viewModelScope, each through safeCall, and
 * publishes outcomes as one-shot Events in LiveData fields. Story replies use two cooperating
 * paths: sendStoryReply registers a local id in pendingReplyIds and inserts the message through
 * directSocketManager, while the collector started in init watches the socket's sent flow and
 * posts true once that id comes back. Some calls depend on state set beforehand: deleteHighlight
 * needs currentHighlight, and spendCredits needs pendingPromotionId, which it clears after the
 * server answers.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.post.ErrorResponseModel
import com.dralarix.android.data.model.direct.Message
import com.dralarix.android.data.model.promote.PromotionItem
import com.dralarix.android.data.model.promote.PromotionType
import com.dralarix.android.data.model.story.StoryItem
import com.dralarix.android.data.model.story.highlight.AddToHighlightModel
import com.dralarix.android.data.model.story.highlight.CreateHighlightModel
import com.dralarix.android.data.model.story.highlight.Highlight
import com.dralarix.android.data.model.story.seen_story.StorySeenStatusResponse
import com.dralarix.android.data.model.user.MuteUserModel
import com.dralarix.database.model.user.User
import com.dralarix.database.utils.UserSettings
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

/**
 * The story and user repositories serve the REST calls, and directSocketManager carries story
 * replies and reports which message ids it has sent.
 */
class StoryViewModel2(
    private val storyRepository: StoryRepository,
    private val userRepository: UserRepository2,
    private val directSocketManager: DirectSocketManager,
) : BaseViewModel() {
    /**
     * Forwards to the base class postSuccess so success toasts from highlights and promotions
     * share one path.
     */
    private fun showSuccessMessage(message: String) = postSuccess(message)

    /**
     * Carries the text to show after a mute toggle: the server message, or the failed_request
     * string when no response came back.
     */
    val muteResult = MutableLiveData<Event<String>>()

    /**
     * Shared by deleteStory and deleteHighlight; holds the deleted story id or highlight id, or -1
     * when the call yields nothing usable.
     */
    val deleteResult = MutableLiveData<Event<Long>>()

    /**
     * Holds the reported story id on success, or -1 otherwise.
     */
    val reportResult = MutableLiveData<Event<Long>>()
    private val gson by lazy { Gson() }

    /**
     * Carries the outcome of a story reply, not a deletion: true when the reply's id is echoed by
     * the socket, false when inserting it failed.
     */
    val storyDeletedResult = MutableLiveData<Event<Boolean>>()

    /** IDs of story-reply messages we sent but haven't seen echoed yet. */
    private val pendingReplyIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /**
     * Collects for the whole life of viewModelScope, so every reply sent from this view model can
     * be matched.
     */
    init {
        viewModelScope.launch {
            // remove returns true only for an id still waiting, so echoes of unrelated messages
            // are ignored and each reply yields at most one true event.
            directSocketManager.sent.collect { echoedId ->
                if (pendingReplyIds.remove(echoedId)) {
                    storyDeletedResult.postValue(Event(true))
                }
            }
        }
    }

    /**
     * Receives the highlight list loaded by loadHighlights.
     */
    val highlightsResult = MutableLiveData<Event<List<Highlight>>>()

    /** Highlight whose id is used by [deleteHighlight]. */
    var currentHighlight: Highlight? = null
        /**
         * Kept private so changes go through setCurrentHighlight.
         */
        private set

    /** Story waiting to be promoted by [spendCredits]; cleared once the request returns. */
    var pendingPromotionId: Long? = null
        private set

    /**
     * Only stored and read back here; callers set it through setPromotionLoaded and query it with
     * isPromotionLoaded.
     */
    var promotionLoaded: Boolean = false
        private set

    var highlightPublished: Boolean = false
        private set

    fun setCurrentHighlight(highlight: Highlight?) { currentHighlight = highlight }
    fun setPendingPromotionId(id: Long?) { pendingPromotionId = id }
    fun setPromotionLoaded(loaded: Boolean) { promotionLoaded = loaded }
    fun setHighlightPublished(published: Boolean) { highlightPublished = published }
    fun isPromotionLoaded() = promotionLoaded
    fun isHighlightPublished() = highlightPublished

    fun clearState() {}

    /**
     * Exposed as mutable through getFollowResult; toggleFollow posts UserData on success and
     * Failure on errors.
     */
    private val followResult = MutableLiveData<Event<Any?>>()
    fun getFollowResult(): MutableLiveData<Event<Any?>> {
        return followResult
    }
    /**
     * The cast checks only that the result is a List, since element types are erased; any other or
     * null result posts nothing.
     */
    fun loadHighlights(userId: Long) {
        viewModelScope.launch {
            val response = safeCall(
                block = { storyRepository.getStoryArchive(userId) },
                showLoading = true,
            ) as? List<Highlight>
            if (response != null) {
                highlightsResult.value = Event(response)
            }
        }
    }

    /**
     * For example, deleting story 42 posts 42 when an ErrorResponseModel comes back and -1 for any
     * other result.
     */
    fun deleteStory(storyId: Long) {
        AppLogger.logDebug("deleteStory")
        viewModelScope.launch {
            val response: ErrorResponseModel? = safeCall(
                block = { storyRepository.deleteStory(storyId) },
                showLoading = true
            ) as? ErrorResponseModel
            AppLogger.logDebug("delete sotry resul: $response")

            if (response != null) {
                deleteResult.value = Event(storyId)
            }

            else {
                deleteResult.value = Event(-1L)
            }
        }
    }
    /**
     * currentHighlight must be set first: its id is sent together with highlightId, and a null
     * value makes the !! throw inside the block.
     */
    fun deleteHighlight(highlightId: Long) {
        AppLogger.logDebug("deleteStory")
        viewModelScope.launch {
            val response: BasicResponse? = safeCall(
                block = { storyRepository.deleteHighlight(currentHighlight!!.id, highlightId) },
                showLoading = true,
            ) as? BasicResponse
            AppLogger.logDebug("delete sotry resul: $response")

            if (response != null) {
                deleteResult.value = Event(highlightId)
            }

            else {
                deleteResult.value = Event(-1L)
            }
        }

    }

    /**
     * Only a Highlight result triggers the highlight_created message; nothing is posted on
     * failure.
     */
    fun createHighlight(highlightModel: CreateHighlightModel) {
        viewModelScope.launch {
            val highlight = safeCall(
                block = {
                    storyRepository.createHighlightGroup(highlightModel)
                },
                showLoading = true,
            ) as? Highlight

            if (highlight != null) {
                showSuccessMessage(resources.getString(R.string.highlight_created))
            }
        }
    }

    /**
     * Only a BasicResponse result triggers the highlighted message.
     */
    fun addToHighlight(addToHighlightModel: AddToHighlightModel) {
        viewModelScope.launch {
            val result = safeCall(
                block = {
                    storyRepository.addToHighlight(addToHighlightModel)
                },
                showLoading = true,
            ) as? BasicResponse

            if (result != null) {
                showSuccessMessage(resources.getString(R.string.highlighted))
            }
        }
    }

    /**
     * Errors are kept from the user with reportErrors = false and are only logged through
     * MediaUtils; no LiveData is updated.
     */
    fun markStorySeen(storyId: Long) {
        viewModelScope.launch {
            val response: StorySeenStatusResponse? = safeCall(
                block = { storyRepository.getStorySeenStatus(storyId) },
                reportErrors = false,
                onError = {
                    MediaUtils.logMessage("#sendStorySeenStatus error: $it")
                },
            ) as? StorySeenStatusResponse
        }
    }

    /**
     * Runs without the loading indicator, unlike deleteStory.
     */
    fun reportStory(storyId: Long, reasonText: String) {
        viewModelScope.launch {
            val response: ErrorResponseModel? = safeCall(
                block = { storyRepository.reportStory(storyId, reasonText) }
            ) as? ErrorResponseModel
            AppLogger.logDebug("report story: $response")

            if (response != null) {
                reportResult.value = Event(storyId)
            }

            else {
                reportResult.value = Event(-1L)
            }

        }
    }

    val promotionResult = MutableLiveData<Event<List<PromotionItem>>>()
    /**
     * Picks the first price list entry whose type matches PromotionType.STORY and posts its items;
     * the dialog is dismissed when the list or that entry is missing.
     */
    fun loadPromotionItems() {
        viewModelScope.launch {
            safeCall(
                block = {
                    val response = storyRepository.getPromotions()
                    if (response?.promotionPriceList != null){
                        val storyPromotion = response.promotionPriceList!!
                            .find { it.type == PromotionType.STORY.type }
                        if (storyPromotion != null) {
                            promotionResult.value = Event(storyPromotion.promotionItemList)
                        } else {
                            postDismiss()
                        }
                    }
                    else {
                        postDismiss()
                    }
                },
                showLoading = true,
            )
        }
    }


    /**
     * Returns without sending when no user id is stored.
     */
    fun sendStoryReply(text: String, storyId: Long, threadId: Long) {
        val userId = UserSettings.user.id ?: return
        // For user 7 and thread 99 the key is PRIVATE:7:99.
        val channelKey: String = "PRIVATE:$userId:$threadId"
        // The id is added to pendingReplyIds before launching, so an echo arriving before
        // insertPending returns is still matched.
        val optimisticId = directSocketManager.nextLocalId()
        pendingReplyIds.add(optimisticId)
        viewModelScope.launch {
            val serverId = directSocketManager.insertPending(
                DirectMessageRequest(requestType = 1, message = Message(
                    receiver = threadId,
                    text = text,
                    type = "STORY_REPLY",
                    story_react_pk = storyId,
                )),
                channelKey,
                null,
                false,
                optimisticId,
            )
            // A null server id means the insert failed.
            if (serverId == null) {
                // Sending failed: stop waiting for the echo and notify the observer.
                pendingReplyIds.remove(optimisticId)
                storyDeletedResult.postValue(Event(false))
            }
        }
    }

    /**
     * Sends the post mute flag unchanged and the story mute flag inverted: with isMutedStory false
     * the request carries true, and on success the local flag becomes true too.
     */
    fun toggleMuteUser(user: User) {
        viewModelScope.launch {
            val result = safeCall(block = {
                userRepository.muteUser(
                    userId = user.id,
                    isMuted = MuteUserModel(user.isMutedPost, !user.isMutedStory)
                )
            }) as BasicResponse?

            if (result != null) {
                // The local flag changes only on success; both branches show the server message.
                if (result.isSuccess) {
                    user.isMutedStory = user.isMutedStory.not()
                    muteResult.value = Event(result.message.toString())
                } else {
                    muteResult.value = Event(result.message.toString())
                }
            } else {
                // A null result falls back to the app-wide failed_request string.
                muteResult.value =
                    Event(DralarixApp.getInstance().resources.getString(R.string.failed_request))
            }
        }
    }

    /**
     * Guests with an empty token are sent to the login deep link instead of making a request.
     */
    fun toggleFollow(user: User, storyItem: StoryItem, storyViewed: Boolean) {
        val linkBuilder = StoryLinkBuilder(null)
        if (UserSettings.token.isEmpty()) {
            postUrl("dralarix://user/login/?is_guest=true")
            return
        }

        // A pending request selects the endpoint that withdraws it; otherwise the follow endpoint
        // is used.
        val to = if (user.isPendingRequest) ApiEndpoints.getInstance().removeFollowRequestUrl else ApiEndpoints.getInstance().followUrl

        viewModelScope.launch {
            val response: BasicResponse? = safeCall(block = {
                userRepository.sendRequest(
                    url = to.format(user.id) + linkBuilder.buildLink(
                        "STORY",
                        user,
                        storyItem = storyItem,
                        storyViewed = storyViewed
                    )
                )
            }, onError = {
                followResult.value = Event(FollowState.FollowResult.Failure(user.id!!, it))
            }) as BasicResponse?

            if (response != null) {
                if (response.isSuccess) {
                    // The chosen endpoint, with its utm source removed, decides which local flag
                    // to update.
                    when (to.removeUtmSource()) {
                        ApiEndpoints.getInstance().followUrl -> {
                            // A private account only gets a pending request, while a public one is
                            // followed at once.
                            if (user.isPrivate) {
                                user.isPendingRequest = true
                            } else {
                                user.isFollowByUser = true
                            }
                        }

                        ApiEndpoints.getInstance().removeFollowRequestUrl -> {
                            user.isPendingRequest = false
                        }
                    }
                    // A message equal to follow_done is reported as followed without a pending
                    // request; any other message reports the flags as they now stand.
                    if (response.message == resources.getString(R.string.follow_done)) {
                        // it means you are followed
                        followResult.value = Event(
                            FollowState.FollowResult.UserData(user.id!!, isFollow = true, isRequest = false)
                        )
                    } else {
                        // it means you do not follow; a follow request may be pending
                        followResult.value = Event(
                            FollowState.FollowResult.UserData(user.id!!, isFollow = user.isFollowByUser, isRequest = user.isPendingRequest)
                        )
                    }

                } else {
                    // A response marked unsuccessful becomes a Failure carrying the server
                    // message.
                    followResult.value = Event(
                        FollowState.FollowResult.Failure(
                            user.id!!,
                            response.message
                        )
                    )
                }
            }
        }
    }

    /**
     * Idle, done, failed and cancelled outcomes of a story action, each a singleton object.
     */
    sealed class StoryActionState {
        object StoryActionIdle : StoryActionState()
        object StoryActionDone : StoryActionState()
        object StoryActionFailed : StoryActionState()
        object StoryActionCancelled : StoryActionState()
    }

    /**
     * price is sent to the server, while newPrice is what gets subtracted from the stored credit:
     * with credit 100 and newPrice 30, credit becomes 70.
     */
    fun spendCredits(price: Int, newPrice: Int) {
        // Without a story chosen for promotion the dialog is just dismissed.
        if (pendingPromotionId == null) {
            postDismiss()
            return
        }
        // pendingPromotionId is cleared as soon as the response returns, whether or not it
        // succeeded, so another promotion needs setPendingPromotionId again.
        viewModelScope.launch {
            safeCall(block = {
                val response: BasicResponse = storyRepository.promoteStory(price, pendingPromotionId!!) as BasicResponse
                pendingPromotionId = null
                if (response.isSuccess) {
                    // The credit changes only when a value is already stored.
                    UserSettings.profile.credit?.let {
                        UserSettings.profile.credit = it - newPrice
                    }
                    response.message?.let { showSuccessMessage(it) }
                } else {
                    showErrorMessage(response.message)
                }
            })
        }
    }
}
