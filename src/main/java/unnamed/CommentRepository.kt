/*
 * Wraps each CommentApi request in apiCall from BaseApiCaller, so every method is a suspend call
 * that returns whatever apiCall produces for that request. Requests that carry an id fill an
 * ApiEndpoints URL template through AppLogger.formatString. fetchComments and fetchReplies instead
 * take a URL the caller has already built. No state is kept beyond the injected service.
 */
package unnamed

import com.dralarix.android.data.model.comment.CommentLike

class CommentRepository(private val service: CommentApi) : BaseApiCaller() {

    /**
     * isLiked is the state before the toggle: true calls unlikeComment and false calls
     * likeComment, each with the same token and body.
     */
    suspend fun toggleCommentLike(isLiked: Boolean, userToken: String, likeBody: CommentLike) =
        apiCall {
            if (isLiked) service.unlikeComment(userToken, likeBody)
            else service.likeComment(userToken, likeBody)
        }

    suspend fun deleteComment(commentId: Long) =
        apiCall { service.deleteComment(AppLogger.formatString(ApiEndpoints.getInstance().deleteCommentUrl, commentId)) }

    suspend fun fetchComments(url: String) = apiCall { service.fetchComments(url) }

    /**
     * The postItemV9Url template is filled with postId first and fragmentName second.
     */
    suspend fun fetchPost(postId: String, fragmentName: String) =
        apiCall {
            service.fetchPost(
                AppLogger.formatString(
                    ApiEndpoints.getInstance().postItemV9Url,
                    postId, fragmentName
                )
            )
        }

    suspend fun fetchReplies(url: String) = apiCall { service.fetchReplies(url) }


    /**
     * The reasons are requested with the fixed type "COMMENT" alongside the reportReasonsUrl
     * template.
     */
    suspend fun fetchReportReasons() =
        apiCall {
            service.fetchReportReasons(
                ApiEndpoints.getInstance().reportReasonsUrl,
                "COMMENT"
            )
        }

    suspend fun reportComment(commentId: Long, reasonId: Int) = apiCall {
        service.reportComment(AppLogger.formatString(ApiEndpoints.getInstance().reportCommentUrl, commentId), reasonId)
    }

    suspend fun sendComment(postId: String, comment: String) = apiCall {
        service.sendComment(AppLogger.formatString(ApiEndpoints.getInstance().commentAddUrl, postId), comment)
    }

    /**
     * Only postId goes into the URL; comment and replyTo are passed as separate arguments.
     */
    suspend fun sendReply(postId: String, comment: String, replyTo: Long) = apiCall {
        service.sendReply(
            AppLogger.formatString(ApiEndpoints.getInstance().commentAddUrl, postId),
            comment, replyTo
        )
    }

}
