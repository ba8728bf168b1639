package unnamed

import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo
import com.dralarix.wismediaeditor.data.model.ListResponse
import retrofit2.Response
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
    @GET("https://gateway.app.example/v7/auth/user/{id}/")
    suspend fun getUserById(@Query("token") token2: String, @Path("id") userId: Long): Response<UserInfo>

    @POST
    suspend fun followUser(@Url url: String): Response<Any>

    @POST
    suspend fun unfollowUser(@Url url: String): Response<Any>

    @GET
    suspend fun getCategoryPosts(@Url url: String, @Query("page") page: String): Response<ListResponse<Post>>

    @GET
    suspend fun getProfileByUsername(@Url url: String): Response<Any>

    @FormUrlEncoded
    @POST
    suspend fun updateProfileField(@Url url: String, @Field("value") value: String): Response<Any>

    @GET
    suspend fun getUserPosts(@Url url: String): Response<Post>

    @GET
    suspend fun getPostComments(@Url url: String): Response<Any>

    @GET
    suspend fun getTagPosts(@Url url: String): Response<ListResponse<Post>>

    @GET
    suspend fun getPostDetail(@Url url: String): Response<Any>

    @FormUrlEncoded
    @POST
    suspend fun submitPost(
        @Url url: String,
        @Field("title") param1: String,
        @Field("description") param2: String,
        @Field("comment_disabled") param3: String,
        @Field("url") debugInfo: String,
        @Field("category") param4: Int?
    ): Response<Post>

    @GET
    suspend fun getUserFollowers(@Url url: String): Response<ListResponse<User>>

    @POST
    suspend fun reportItem(@Url url: String): Response<Any>

    @GET("https://gateway.app.example/v7/notif/")
    suspend fun getNotificationHeader(@Query("user_id") userId: String, @QueryMap params: Map<String, String>): Response<Any>

    @GET
    suspend fun getCurrentUser(@Url url: String): Response<UserInfo>
}
