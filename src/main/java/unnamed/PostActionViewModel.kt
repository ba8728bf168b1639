/*
 * Runs post-related user actions (delete, like, report, block, reshare and unshare, follow and
 * unfollow, collections, promotions and story highlights) as coroutines in viewModelScope, each
 * wrapped in safeCall. Each outcome is posted to LiveData as a one-shot Event for the screen to
 * observe. Actions that need a signed-in user first check UserSettings.token and post a guest
 * login link instead when it is empty. loadPromotionItems stores the post in selectedPost, and
 * purchasePromotion later reads it, so the purchase expects the load to run first. Reshares and
 * unshares are serialized through two separate pending queues, and both report on reShareLiveData.
 */
package unnamed

import com.dralarix.android.R
import com.dralarix.android.data.model.collection.AddRemovePostCollectionBody
import com.dralarix.android.data.model.collection.CreateCollection
import com.dralarix.android.data.model.promote.PromotionType
import com.dralarix.android.data.model.story.Story
import com.dralarix.database.model.collection.CollectionPreview
import com.dralarix.database.model.collection.CollectionKt
import com.dralarix.android.data.model.promote.PromotionItem
import com.dralarix.database.model.post.ReShareResponse
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User
import com.dralarix.database.utils.UserSettings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

open class PostActionViewModel(
    private val postRepository: CategoryRepository2,
    private val collectionRepository: CollectionRepository2,
    private val userRepository: UserRepository2
) : BaseViewModel() {
    /**
     * Set by loadPromotionItems and read by purchasePromotion as the post being promoted.
     */
    var selectedPost: Post? = null
    /**
     * Cleared after every reportPost attempt, whatever the result.
     */
    var currentUserId: Long? = null
    /**
     * Resolved through Koin on first use; supplies the highlight trays that loadStory reads.
     */
    private val repository: StoryRepository by inject(StoryRepository::class.java)
    /**
     * Appends a suffix, built from the calling fragment name, the user and the source post, to the
     * follow request URL in followUser.
     */
    val urlBuilder = StoryLinkBuilder(null)

    /**
     * The lazy LiveData fields are created on first access, so an observer and a poster touching a
     * field always share one instance.
     */
    val userActLiveData by lazy { MutableLiveData<Event<Int>>() }
    val reShareLiveData by lazy { MutableLiveData<Event<Pair<ReShareResponse?, Post>>>() }
    /**
     * Chooses the loadStory source: false reads the given user's highlights, true reads the
     * current user's own highlights.
     */
    var storyLoaded = false
    /**
     * Reshare queue: the first element is the post whose request is in flight.
     */
    private val pendingPosts = arrayListOf<Post>()
    /**
     * Unshare queue, kept apart from pendingPosts so each kind is serialized independently.
     */
    private val pendingUnshares = arrayListOf<Post>()
    val deletedPostLiveData by lazy { MutableLiveData<Event<Long>>() }
    val removedFromCollectionLiveData by lazy { MutableLiveData<Event<Long>>() }
    val userCollectionsLiveData by lazy { MutableLiveData<Event<Pair<List<CollectionPreview>, Post>>>() }
    val collectionStateLiveData by lazy { MutableLiveData<Event<Any>>() }
    val followStateLiveData by lazy { MutableLiveData<Event<Any>>() }
    val promotionItemsLiveData by lazy { MutableLiveData<Event<List<PromotionItem>>>() }
    /**
     * Reset to null at the start of removePostFromCollection.
     */
    var selectedCollectionId: Long? = null
    val collectionItems = arrayListOf<Any>()
    val followResultLiveData by lazy { MutableLiveData<Event<FollowResult>>() }
    val storyLiveData: MutableLiveData<Event<Story?>> = MutableLiveData()
    val storyStateLiveData: MutableLiveData<Event<StoryViewModel2.StoryActionState>> =
        MutableLiveData()

    /**
     * Creates a private collection with the default localized title and an empty body, then
     * reloads the collection list for the same post.
     */
    fun createCollectionForPost(post: Post) {
        val model = CreateCollection(
            isPrivate = true,
            title = resources.getString(R.string.default_collection_title),
            body = ""
        )

        viewModelScope.launch {
            safeCall({
                collectionRepository.createCollection(model)
                // Passing true makes fetchCollectionsForPost clear the collection cache after
                // posting the refreshed list.
                fetchCollectionsForPost(post, true)
            }, showLoading = true)
        }
    }

    /**
     * Only a successful delete has an effect: the removed id is posted first, so observers can
     * drop the post, then the server message is shown.
     */
    fun deletePostById(postId: Long) {
        viewModelScope.launch {
            val deletePostResult =
                safeCall({ postRepository.deletePost(postId) })
            if (deletePostResult?.isSuccess == true) {
                deletedPostLiveData.postValue(Event(postId))
                postSuccess(deletePostResult.message)
            }
        }
    }

    /**
     * An empty token sends a guest login link and makes no request.
     */
    fun followUser(user: User, source: Post? = null, comeFromFragmentName: String) {
        if (UserSettings.token.isEmpty()) {
            postUrl("dralarix://user/login/?is_guest=true")
            return
        }
        // Captured before the request; it picks the endpoint and later feeds isFollow when the
        // server returns the follow_done message.
        val isPendingRequest = user.isPendingRequest
        // A pending request is withdrawn; otherwise a follow is sent.
        var url =
            if (isPendingRequest) ApiEndpoints.getInstance().removeFollowRequestUrl
            else ApiEndpoints.getInstance().followUrl

        viewModelScope.launch {
            // The URL is the chosen endpoint formatted with the user id, plus the urlBuilder
            // suffix.
            val followBackResult = safeCall({
                val urlNew =
                    url.format(user.id) + urlBuilder.buildUrl(comeFromFragmentName, user, source)
                userRepository.sendRequest(urlNew)
            }, onError = {
                followResultLiveData.postValue(Event(FollowResult.Failure(user.id!!, it)))
            })
            followBackResult?.let {
                when (it.isSuccess) {
                    true -> {
                        // url is never reassigned, so this comparison tells which endpoint was
                        // used. A follow on a private user leaves it pending; on a public user it
                        // marks the user followed.
                        val prevUrl = url
                        if (prevUrl == ApiEndpoints.getInstance().followUrl) {
                            if (user.isPrivate) user.isPendingRequest = true
                            else user.isFollowByUser = true
                        } else if (prevUrl == ApiEndpoints.getInstance().removeFollowRequestUrl)
                            user.isPendingRequest = false

                        // Success is split by matching the server message against the localized
                        // follow_done text. Any other success message reports the flags set above.
                        if (it.message == resources.getString(R.string.follow_done))
                            // Example: a public user with no pending request whose reply is
                            // follow_done gives isFollow = true and isPending = false.
                            followResultLiveData.postValue(
                                Event(
                                    FollowResult.UserData(
                                        user.id!!,
                                        isFollow = !isPendingRequest,
                                        isPending = false
                                    )
                                )
                            )
                        else followResultLiveData.postValue(
                            Event(
                                FollowResult.UserData(
                                    user.id!!,
                                    isFollow = user.isFollowByUser,
                                    isPending = user.isPendingRequest
                                )
                            )
                        )
                    }
                    else -> followResultLiveData.postValue(
                        Event(
                            FollowResult.Failure(
                                user.id!!,
                                it.message
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Reads the promotion price list from fetchCurrentUser and posts the item list of the first
     * entry whose type matches the POST type.
     */
    fun loadPromotionItems(post: Post) {
        viewModelScope.launch {
            safeCall({
                val userPromotionItemsResponse = postRepository.fetchCurrentUser()
                if (userPromotionItemsResponse.promotionPriceList == null) {
                    showErrorMessage()
                    // Returning here skips setting selectedPost, so a null price list leaves any
                    // earlier selection in place.
                    return@safeCall
                } else {
                    userPromotionItemsResponse.promotionPriceList!!.firstOrNull { it.type == PromotionType.POST.type }
                        ?.let {
                            promotionItemsLiveData.postValue(Event(it.promotionItemList))
                        } ?: run {
                        // No POST entry also shows an error, but unlike a null list, selectedPost
                        // is still set below.
                        showErrorMessage()
                    }
                }
                this@PostActionViewModel.selectedPost = post
            }, true)
        }
    }

    /**
     * Loads the current user's collections, converts each to a preview and posts them with the
     * post, so the observer knows which post they are for.
     */
    fun fetchCollectionsForPost(post: Post, isFromCreateNew: Boolean) {
        viewModelScope.launch {
            safeCall({
                val collections = collectionRepository.fetchPosts(
                    ApiEndpoints.getInstance().collectionUrl,
                    true,
                    UserSettings.user.id!!
                )?.map { CollectionKt.convertToPreviewModel(it) }
                userCollectionsLiveData.postValue(Event(Pair(collections!!, post)))
                if (isFromCreateNew) {
                    collectionRepository.clearCache()
                }
            }, true)

        }
    }

    /**
     * StoryActionDone is posted at once, even for a null id; a null id stops here with no load.
     */
    fun loadStory(it: Long?) {
        storyStateLiveData.postValue(Event(StoryViewModel2.StoryActionState.StoryActionDone))
        it?.let {
            viewModelScope.launch {

                // Only the first tray entry is used, taken from the user's or the caller's own
                // highlights depending on storyLoaded.
                safeCall(block = {
                    val tmpStory =
                        if (!storyLoaded) repository.getUserHighlights(it)!!.tray.first()
                        else repository.getMyHighlights()!!.tray.first()

                    storyLiveData.postValue(Event(tmpStory))

                    with(storyStateLiveData) {
                        // Items are mapped to states: none gives Idle, all seen gives Failed, and
                        // at least one unseen gives Cancelled. Example: 3 items with 1 unseen
                        // gives Cancelled.
                        if (tmpStory.items.isEmpty())
                            postValue(Event(StoryViewModel2.StoryActionState.StoryActionIdle))
                        else {
                            val seenCount = tmpStory.items.count { s -> !s.seen }
                            if (seenCount == 0) postValue(
                                Event(
                                    StoryViewModel2.StoryActionState.StoryActionFailed
                                )
                            )
                            else postValue(
                                Event(
                                    StoryViewModel2.StoryActionState.StoryActionCancelled
                                )
                            )
                        }
                    }
                }, onError = {
                    storyStateLiveData.postValue(Event(StoryViewModel2.StoryActionState.StoryActionIdle))
                })
            }
        }
    }

    /**
     * Requires a token; guests get the login link.
     */
    fun likePost(postId: Long) {
        if (UserSettings.token.isEmpty()) {
            postUrl("dralarix://user/login/?is_guest=true")
            return
        }

        viewModelScope.launch {
            val likeResult = safeCall({ postRepository.likePost(postId) })
            logDebug("response.userAct: ${likeResult?.userAct}")
            // userActLiveData always gets a value: a null result or a null userAct is reported as
            // 0.
            if (likeResult != null) {
                userActLiveData.postValue(Event(likeResult.userAct ?: 0))
            } else {
                userActLiveData.postValue(Event(0))
            }
        }
    }

    /**
     * Forwards the block flag and id to toggleFollow; only a success posts a message, and a
     * failure has no effect here.
     */
    fun toggleUserBlock(block: Boolean, id: String) {
        viewModelScope.launch {
            val blockResult = safeCall({ postRepository.toggleFollow(block, id) })

            if (blockResult?.isSuccess == true) {
                postSuccess(blockResult.message)
            }
        }
    }

    /**
     * Sends selectedPost's id with promotionType + 1, so type 0 is sent as 1.
     */
    fun purchasePromotion(promotionType: Int, credit: Int) {
        viewModelScope.launch {
            safeCall({
                val purchaseResult =
                    postRepository.fetchCategoryPosts(selectedPost!!.id, promotionType + 1)

                if (purchaseResult.isSuccess) {
                    // Credit is deducted locally only if the profile has a credit value. Example:
                    // 50 credit and a cost of 20 leave 30.
                    UserSettings.profile.credit?.let { UserSettings.profile.credit = it - credit }
                    postSuccess(purchaseResult.message)
                } else {
                    showErrorMessage(purchaseResult.message)
                }
            })
        }
    }

    fun reSharePost(post: Post) {
        if (UserSettings.token.isEmpty()) {
            postUrl("dralarix://user/login/?is_guest=true")
            return
        }

        // The post stays queued until its own request returns. Only the first queued post is in
        // flight; after each result, the next post still in the queue is sent.
        pendingPosts.add(post)
        // The comparison uses identity, so only the exact queued instance at the head starts a
        // request.
        if (pendingPosts.first() !== post) return

        viewModelScope.launch {
            val reSharePostResult =
                safeCall({ postRepository.resharePost(post.uid) })
            // Removal matches by id, so duplicates of the same post go too. Example: with A in
            // flight and B queued, A's return removes A, then reSharePost(B) adds B again; B is
            // now both entries and at the head, so it is sent, and its return clears both entries.
            pendingPosts.removeAll { it.id == post.id }
            if (reSharePostResult != null) {
                // A null result is still posted with the post, so observers can undo an optimistic
                // change.
                reShareLiveData.postValue(Event(Pair(reSharePostResult, post)))
            } else reShareLiveData.postValue(Event(Pair(null, post)))
            // Continue with the next queued post
            if (pendingPosts.isNotEmpty()) reSharePost(pendingPosts.first())
        }
    }

    /**
     * Removes one post from one collection; on success the message is shown and the post id is
     * posted for the list to drop it.
     */
    fun removePostFromCollection(collectionId: Long, postId: Long) {
        val model = AddRemovePostCollectionBody(collectionId, postId)
        selectedCollectionId = null
        viewModelScope.launch {
            safeCall({
                val removeResult = collectionRepository.removePostsFromCollection(model)
                if (removeResult.isSuccess) {
                    postSuccess(resources.getString(R.string.remove_from_collection_msg))
                    removedFromCollectionLiveData.postValue(Event(postId))
                } else {
                    showErrorMessage(
                        resources.getString(R.string.remove_from_collection_error_msg)
                    )
                }
            })
        }
    }

    fun reportPost(reasonText: String, selectedPostId: Long?) {
        logDebug(" vm reportPost")
        // Without a post id there is nothing to report, and no request is made.
        if (selectedPostId == null) return
        viewModelScope.launch {
            val reportResult =
                safeCall({ postRepository.reportPost(selectedPostId ?: currentUserId!!, reasonText) })
            currentUserId = null
            if (reportResult?.isSuccess == true) {
                postSuccess(reportResult.message)
            }
        }
    }

    /**
     * Same queueing scheme as reSharePost, using pendingUnshares and cancelReshare; results go to
     * the same reShareLiveData.
     */
    fun unSharePost(post: Post) {
        if (UserSettings.token.isEmpty()) {
            postUrl("dralarix://user/login/?is_guest=true")
            return
        }
        pendingUnshares.add(post)
        if (pendingUnshares.first() !== post) return
        viewModelScope.launch {
            val reSharePostResult =
                safeCall({ postRepository.cancelReshare(post.uid) })
            pendingUnshares.removeAll { it.id == post.id }
            if (reSharePostResult != null) {
                reShareLiveData.postValue(Event(Pair(reSharePostResult, post)))
            } else reShareLiveData.postValue(Event(Pair(null, post)))
            // Continue with the next queued post
            if (pendingUnshares.isNotEmpty()) unSharePost(pendingUnshares.first())
        }
    }

    /**
     * Withdraws a pending request or unfollows; an empty token sends the guest login link instead.
     */
    fun unfollowUser(user: User) {
        if (UserSettings.token.isEmpty()) {
            postUrl("dralarix://user/login/?is_guest=true")
            return
        }
        val isPendingRequest = user.isPendingRequest
        var url =
            if (isPendingRequest) ApiEndpoints.getInstance().removeFollowRequestUrl
            else ApiEndpoints.getInstance().unfollowUrl

        viewModelScope.launch {
            val unfollowResult = safeCall({
                userRepository.sendRequest(url.format(user.id))
            }, onError = {
                followResultLiveData.postValue(Event(FollowResult.Failure(user.id!!, it)))
            })
            unfollowResult?.let {
                when (it.isSuccess) {
                    true -> {
                        val prevUrl = url
                        // The endpoint used decides which flag is cleared on the user object.
                        if (prevUrl == ApiEndpoints.getInstance().unfollowUrl) {
                            user.isFollowByUser = false
                        } else if (prevUrl == ApiEndpoints.getInstance().removeFollowRequestUrl)
                            user.isPendingRequest = false

                        // Either success case reports the user as neither followed nor pending.
                        followResultLiveData.postValue(
                            Event(
                                FollowResult.UserData(
                                    user.id!!,
                                    isFollow = false,
                                    isPending = false
                                )
                            )
                        )
                    }
                    else -> followResultLiveData.postValue(
                        Event(
                            FollowResult.Failure(
                                user.id!!,
                                it.message
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Result of follow and unfollow: UserData carries the user's new follow and pending flags, and
     * Failure carries the id with the error or server message.
     */
    sealed class FollowResult {
        data class UserData(val id: Long, val isFollow: Boolean, val isPending: Boolean) :
            FollowResult()

        data class Failure(val id: Long, val message: String?) : FollowResult()
    }
}
