package unnamed

import com.dralarix.android.data.model.comment.CommentLike

/**
 * Every method wraps its request in apiCall from BaseApiCaller, so all calls go through the same
 * handling.
 */
class CommentRepository(private val service: CommentApi) : BaseApiCaller() {

    /**
     * isLiked is the state before the tap: true sends an unlike, false sends a like, both with the
     * same likeBody.
     */
    suspend fun toggleCommentLike(isLiked: Boolean, commentId: String, likeBody: CommentLike) =
        apiCall {
            if (isLiked) service.unlikeComment(commentId, likeBody)
            else service.likeComment(commentId, likeBody)
        }

    suspend fun fetchPostComments(postId: Long) =
        apiCall { service.fetchStatus(AppLogger.formatString(ApiEndpoints.getInstance().deleteCommentUrl, postId)) }

    suspend fun fetchCommentDetails(item: String) = apiCall { service.fetchComments(item) }

    suspend fun fetchCommentReplies(postId: String, item: String) =
        apiCall {
            service.fetchPost(
                AppLogger.formatString(
                    ApiEndpoints.getInstance().postItemV9Url,
                    postId, item
                )
            )
        }

    suspend fun deleteComment(commentId: String) = apiCall { service.fetchReplies(commentId) }


    /**
     * Report reasons are always requested with the fixed type "COMMENT".
     */
    suspend fun fetchCommentConfig() =
        apiCall {
            service.fetchReportReasons(
                ApiEndpoints.getInstance().reportReasonsUrl,
                "COMMENT"
            )
        }

    suspend fun fetchCommentPage(postId: Long, startTime: Int) = apiCall {
        service.reportComment(AppLogger.formatString(ApiEndpoints.getInstance().reportCommentUrl, postId), startTime)
    }

    suspend fun reportComment(commentId: String, comment: String) = apiCall {
        service.sendComment(AppLogger.formatString(ApiEndpoints.getInstance().commentAddUrl, commentId), comment)
    }

    /**
     * Only postId goes into the URL; commentId and reportTypeId are passed as separate arguments.
     */
    suspend fun updateCommentStatus(postId: String, commentId: String, reportTypeId: Long) = apiCall {
        service.sendReply(
            AppLogger.formatString(ApiEndpoints.getInstance().commentAddUrl, postId),
            commentId, reportTypeId
        )
    }

}
