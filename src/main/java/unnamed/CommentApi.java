/*
 * Retrofit endpoints for comments, replies, likes and reports, declared as Kotlin suspend
 * functions through the trailing Continuation parameter. Most calls take a full request URL from
 * the caller. Like and unlike target one fixed endpoint with an Authorization header and a JSON
 * body. Each call returns a Response wrapper, so callers check the HTTP status themselves rather
 * than getting an exception for error codes.
 */
package unnamed;

import com.dralarix.android.data.model.BasicResponse;
import com.dralarix.wismediaeditor.data.model.ListResponse;
import com.dralarix.android.data.model.comment.Comment;
import com.dralarix.android.data.model.comment.CommentLike;
import com.dralarix.android.data.model.comment.LikeCommentResponse;
import com.dralarix.android.data.model.comment.Reply;
import com.dralarix.android.data.model.comment.SendCommentResponse;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.post.ReportReasonResponse;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CommentApi {

    @GET
    Object fetchComments(@Url String url, Continuation<? super Response<ListResponse<Comment>>> continuation);

    @GET
    Object fetchPost(@Url String url, Continuation<? super Response<Post>> continuation);

    @GET
    Object fetchReplies(@Url String url, Continuation<? super Response<ListResponse<Reply>>> continuation);

    /**
     * entity is added as a query parameter to whatever URL the caller passes.
     */
    @GET
    Object fetchReportReasons(@Url String url, @Query("entity") String entity, Continuation<? super Response<ReportReasonResponse>> continuation);

    /**
     * Deletion is sent as a GET on the caller's URL with no body, so the URL alone selects the
     * comment.
     */
    @GET
    Object deleteComment(@Url String url, Continuation<? super Response<BasicResponse>> continuation);

    @POST("https://gateway.app.example/api/v1/comment_like/")
    @Headers({"Accept: application/json"})
    Object likeComment(@Header("Authorization") String authorization, @Body CommentLike commentLike, Continuation<? super Response<LikeCommentResponse>> continuation);

    /**
     * FormUrlEncoded puts comment into the POST body as a form field named "comment".
     */
    @FormUrlEncoded
    @POST
    Object sendComment(@Url String url, @Field("comment") String comment, Continuation<? super Response<SendCommentResponse>> continuation);

    /**
     * Same as sendComment plus a reply_to form field carrying replyTo.
     */
    @FormUrlEncoded
    @POST
    Object sendReply(@Url String url, @Field("comment") String comment, @Field("reply_to") long replyTo, Continuation<? super Response<SendCommentResponse>> continuation);

    @HTTP(hasBody = true, method = "DELETE", path = "https://gateway.app.example/api/v1/comment_like/")
    Object unlikeComment(@Header("Authorization") String authorization, @Body CommentLike commentLike, Continuation<? super Response<LikeCommentResponse>> continuation);

    @GET
    Object reportComment(@Url String url, @Query("reason_id") int reasonId, Continuation<? super Response<BasicResponse>> continuation);
}
