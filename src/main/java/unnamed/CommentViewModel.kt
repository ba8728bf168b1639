/*
 * A view model for a post's comment screen: it loads the post, pages comments and a user's posts,
 * and sends, likes, reports and deletes comments and replies. Most actions launch a coroutine in
 * viewModelScope, wrap the repository call in safeCall, and post the result to a LiveData the
 * screen observes, mostly wrapped in Event. The paging factories read postUid, postId and userUrl
 * only when Paging creates a new source, so these fields must be set before the flows are first
 * collected or refreshed. loadReplies keeps its paging state in nextPageKey and endReached.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dralarix.android.R
import com.dralarix.android.data.model.comment.CommentLike
import com.dralarix.android.data.model.comment.Reply
import com.dralarix.android.data.model.comment.SendCommentResponse
import com.dralarix.android.ui.fragment.comment.CommentsFragment
import com.dralarix.database.utils.UserSettings
import com.dralarix.database.model.post.ReportReason
import com.dralarix.wismediaeditor.data.model.hashtag.HashtagSuggest
import kotlinx.coroutines.launch

class CommentViewModel constructor(
    val commentRepository: CommentRepository,
    val userRepository: UserRepository2,
    val hashTagsRepository: RemoteApiFacade,
) : BaseViewModel() {

    val hashtagSuggestions by lazy { MutableLiveData<Event<List<HashtagSuggest>>>() }
    val commentDetails by lazy { MutableLiveData<Event<CommentsFragment.PostInCommentData>>() }
    val fragmentEvents by lazy { MutableLiveData<Event<CommentsFragment.PostInCommentData>>() }
    /**
     * The first value is the replyPosition given to sendReply, passed through unchanged so the
     * screen knows where to place the reply. The second is the server response.
     */
    val replySent by lazy { MutableLiveData<Event<Pair<Int?, SendCommentResponse>>>() }
    val commentSent by lazy { MutableLiveData<Event<Boolean>>() }
    private val _messages = MutableLiveData<CommentLike>()
    /**
     * This is the read-only view of _messages. Only likeComment sets it, and only after a
     * successful toggle.
     */
    val messages: LiveData<CommentLike>
        get() = _messages

    /**
     * The factory runs again on every invalidation, so changes to postUid or postId reach the list
     * only after a refresh. cachedIn keeps loaded pages for as long as viewModelScope lives.
     */
    val commentsFlow =
        Pager(
            config = PagingConfig(
                pageSize = 15
            ),
            pagingSourceFactory = {
                PostMediaSource(
                    commentRepository,
                    postUid,
                    postId)
            }
        ).flow.cachedIn(viewModelScope)

    /**
     * The list is null when the fetch failed or returned no reasons. The Long is the id of the
     * comment being reported.
     */
    val reportReasons by lazy { MutableLiveData<Event<Pair<List<ReportReason>?, Long>>>() }
    val commentsList by lazy { MutableLiveData<Event<List<Reply>>>() }
    val commentRemoved by lazy { MutableLiveData<Event<List<Long>>>() }

    val userCommentsFlow =
        Pager(
            config = PagingConfig(
                pageSize = 15
            ),
            pagingSourceFactory = {
                logDebug("userUrl: $userUrl")
                UserPostsPagingSource(
                    userRepository,
                    userUrl ?: ApiEndpoints.Companion.instance.userPostsUrl,
                    false
                )
            }
        ).flow.cachedIn(viewModelScope)

    var userUrl: String? = null
    var endReached: Boolean = false

    var locked = false

    /**
     * Starts at 0. loadReplies then sets it to the last reply id, or to null once an empty page
     * arrives.
     */
    var nextPageKey: Long? = 0L

    private var lastReplyId = -1L
    var lastLoadedId: Long = -1L

    var postUid: String = ""

    var postId: Long = -1L

    var parentCommentId: Long = -1L


    fun deleteComment(commentId: Long) {
        viewModelScope.launch {
            val result = safeCall({
                commentRepository.deleteComment(commentId)
            })
            (result)?.let { response ->
                postSuccess(response.message.orEmpty())
                // The server message is posted before this check, so the user sees it on failure
                // too. Only a successful delete emits the removed id.
                if (response.isSuccess) {
                    commentRemoved.postValue(Event(listOf(commentId)))
                }
            }
        }
    }

    fun fetchPost(postUid: String, position: Int, fragmentName: String,
                  hasFocusOnComment: Boolean, actionId: Int?) {
        viewModelScope.launch {
            // A failed fetch still emits position, focus and actionId with a null post, on
            // fragmentEvents rather than commentDetails, so the screen can tell the two outcomes
            // apart.
            val error: (String?) -> Unit = {
                fragmentEvents.postValue(Event(
                    CommentsFragment.PostInCommentData(
                        post = null,
                        position = position,
                        focusOnNewComment = hasFocusOnComment,
                        actionId = actionId
                    )
                ))
            }
            safeCall({
                val result = commentRepository.fetchPost(postUid, fragmentName)
                commentDetails.postValue(Event(CommentsFragment.PostInCommentData(
                    post = result,
                    position = position,
                    focusOnNewComment = hasFocusOnComment,
                    actionId = actionId)))
            }, onError = error)
        }
    }


    fun sendComment(comment: String) {
        // A guest without a token is routed to the login deep link and nothing is sent.
        if (UserSettings.token.isEmpty()) {
            postUrl("dralarix://user/login/?is_guest=true&come_from=CommentsViewModel")
            return
        }

        // Only a zero-length string is rejected here. Text made only of whitespace still goes to
        // the server.
        if (comment.isEmpty()) {
            showErrorMessage(resources.getString(R.string.fill_comment))
            return
        }

        viewModelScope.launch {
            val result = safeCall({
                commentRepository.sendComment(postUid, comment)
            })
            (result)?.let { response ->
                if (response.status) {
                    // A response with status false emits nothing. Errors are left to safeCall.
                    commentSent.postValue(Event(true))
                }
            }
        }
    }

    fun likeComment(isLike: Boolean, userToken: String, data: CommentLike) {
        viewModelScope.launch {
            val result = safeCall({
                commentRepository.toggleCommentLike(isLike, userToken, data)
            })
            (result)?.let { response ->
                if (response.status) {
                    // This uses setValue rather than postValue, which relies on viewModelScope
                    // running on the main thread.
                    _messages.value = data
                } else {
                    postSuccess(response.message)
                }
            }
        }
    }

    fun loadReportReasons(commentId: Long) {
        viewModelScope.launch {
            val result = safeCall({
                commentRepository.fetchReportReasons()
            })
            // A null result (failed call) and an empty list are treated the same way: the screen
            // gets a null list with the comment id.
            if (result != null && result.objects.isNotEmpty()) {
                reportReasons.postValue(Event(Pair(result.objects, commentId)))
            } else {
                reportReasons.postValue(Event(Pair(null, commentId)))
            }
        }
    }

    fun sendReply(comment: String, commentId: Long, replyPosition: Int?) {
        if (UserSettings.token.isEmpty()) {
            postUrl("dralarix://user/login/?is_guest=true&come_from=CommentsViewModel")
            return
        }

        if (comment.isEmpty()) {
            showErrorMessage(resources.getString(R.string.fill_comment))
            return
        }

        viewModelScope.launch {
            val result = safeCall({
                commentRepository.sendReply(postUid, comment, commentId)
            })
            (result)?.let { response ->
                if (response.status) {
                    // Only a successful reply is emitted. It carries the position so the screen
                    // can insert the reply in place.
                    replySent.postValue(Event(Pair(replyPosition, response)))
                }
            }
        }
    }

    fun reportComment(commentId: Long, reason: Int) {
        viewModelScope.launch {
            val result = safeCall({
                // showLoading = false keeps the loading indicator hidden. Failures are shown
                // through onFailure instead.
                commentRepository.reportComment(commentId, reason)
            }, showLoading = false, onFailure = {
                showErrorMessage(errorMessageOf(it))
            })
            (result)?.let { response ->
                postSuccess(resources.getString(R.string.report_successfull))
            }
        }
    }

    fun loadReplies(commentId: Long, stringId: Long) {

        // The placeholders are filled in the order postUid, stringId, commentId.
        val requestUrl = AppLogger.formatString(ApiEndpoints.Companion.instance.commentBeforeUrl,
            postUid, stringId, commentId
        )
        viewModelScope.launch {
            val result = safeCall({
                // Nothing is posted to commentsList on failure.
                commentRepository.fetchReplies(requestUrl)
            }, onError = {})
            (result)?.let { response ->
                // the id of the last reply is the key of the next page; an empty page ends the list
                nextPageKey = if (response.objects.isEmpty()) {
                    endReached = true
                    null
                } else {
                    // For example, if the page holds replies with ids 40, 37 and 31, nextPageKey
                    // becomes 31.
                    response.objects[response.objects.size - 1].id
                }
                // toList hands observers a copy, so they never hold the response's own list.
                commentsList.postValue(Event(response.objects.toList()))
            }
        }
    }

    fun resetNextPageKey(lastSeenItem: Long?) {}

    fun searchHashtags(key: String) {
        viewModelScope.launch {
            val result = safeCall({
                // Only a non-null result posts suggestions. A failed lookup leaves the previous
                // suggestions in place.
                hashTagsRepository.fetchByKey(key)
            })
            (result)?.let { response ->
                hashtagSuggestions.postValue(Event(response.hashtags))
            }
        }
    }

}
