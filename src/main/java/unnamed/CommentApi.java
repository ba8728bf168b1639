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
    Object fetchComments(@Url String str, Continuation<? super Response<ListResponse<Comment>>> cVar);

    @GET
    Object fetchPost(@Url String str, Continuation<? super Response<Post>> cVar);

    @GET
    Object fetchReplies(@Url String str, Continuation<? super Response<ListResponse<Reply>>> cVar);

    @GET
    Object fetchReportReasons(@Url String str, @Query("entity") String str2, Continuation<? super Response<ReportReasonResponse>> cVar);

    @GET
    Object fetchStatus(@Url String str, Continuation<? super Response<BasicResponse>> cVar);

    @POST("https://gateway.app.example/api/v1/comment_like/")
    @Headers({"Accept: application/json"})
    Object likeComment(@Header("Authorization") String str, @Body CommentLike commentLike, Continuation<? super Response<LikeCommentResponse>> cVar);

    @FormUrlEncoded
    @POST
    Object sendComment(@Url String str, @Field("comment") String str2, Continuation<? super Response<SendCommentResponse>> cVar);

    /**
     * Same as sendComment plus a reply_to form field carrying j.
     */
    @FormUrlEncoded
    @POST
    Object sendReply(@Url String str, @Field("comment") String str2, @Field("reply_to") long j, Continuation<? super Response<SendCommentResponse>> cVar);

    @HTTP(hasBody = true, method = "DELETE", path = "https://gateway.app.example/api/v1/comment_like/")
    Object unlikeComment(@Header("Authorization") String str, @Body CommentLike commentLike, Continuation<? super Response<LikeCommentResponse>> cVar);

    /**
     * Reporting is a GET with reason_id sent as a query parameter.
     */
    @GET
    Object reportComment(@Url String str, @Query("reason_id") int i, Continuation<? super Response<BasicResponse>> cVar);
}
