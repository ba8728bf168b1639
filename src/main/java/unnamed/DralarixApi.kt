/*
 * Declares Retrofit suspend calls that each return a Response wrapper. Callers read the HTTP
 * status and body themselves, because a non-2xx reply does not throw. Every call except likePost
 * takes the full request URL through @Url. likePost posts to one fixed address, with the token in
 * the query string and the post id in the form body.
 */
package unnamed

import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.promote.PromotionItemsResponse
import com.dralarix.database.model.post.LikeResponse
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.post.ReShareResponse
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo
import com.dralarix.wismediaeditor.data.model.ListResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Users, posts and categories for the newer screens; most calls take the whole URL from the
 * endpoint registry.
 */
interface DralarixApi {
    @FormUrlEncoded
    @POST("https://gateway.app.example/v7/like/item/")
    suspend fun likePost(@Query("token") token: String, @Field("post_id") postId: Long): Response<LikeResponse>

    @POST
    suspend fun followUser(@Url url: String): Response<BasicResponse>

    @DELETE
    suspend fun unfollowUser(@Url url: String): Response<BasicResponse>

    /**
     * page is added as a query parameter on top of any query already in url.
     */
    @POST
    suspend fun getCategoryPosts(@Url url: String, @Query("page") page: String): Response<BasicResponse>

    @POST
    suspend fun resharePost(@Url url: String): Response<ReShareResponse>

    @FormUrlEncoded
    @POST
    suspend fun reportPost(@Url url: String, @Field("reason") reason: String): Response<BasicResponse>

    @GET
    suspend fun getPost(@Url url: String): Response<Post>

    /**
     * The body type is Any, so its shape is left to whatever the converter produces.
     */
    @GET
    suspend fun getPostComments(@Url url: String): Response<Any>

    @POST
    suspend fun cancelReshare(@Url url: String): Response<ReShareResponse>

    @POST
    suspend fun deletePost(@Url url: String): Response<BasicResponse>

    @FormUrlEncoded
    @POST
    suspend fun submitPost(
        @Url url: String,
        @Field("title") title: String,
        @Field("description") description: String,
        @Field("comment_disabled") commentDisabled: String,
        @Field("url") debugUrl: String,
        @Field("category") category: Int?
    ): Response<Post>

    @GET
    suspend fun getUserFollowers(@Url url: String): Response<ListResponse<User>>

    @GET
    suspend fun searchPosts(@Url url: String): Response<ListResponse<Post>>

    /**
     * Each map entry is appended to url as one more query pair.
     */
    @GET
    suspend fun getNotificationHeader(@Url url: String, @QueryMap params: Map<String, String>): Response<com.dralarix.android.data.model.ListResponse>

    @GET
    suspend fun getCurrentUser(@Url url: String): Response<PromotionItemsResponse>
}
