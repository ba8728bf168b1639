/*
 * Retrofit interface for the signed-in user's account and for actions on other users. Methods with
 * @Url get their full address from the caller, and those with fixed addresses fill path values
 * from arguments; the session token goes as a query parameter named token where a call takes one.
 * Several update calls post different subsets of fields to the same user-update address, and
 * Retrofit drops null fields, so each call changes only what it sends. Each suspend call returns
 * the Response wrapper, so non-2xx answers reach the caller instead of being thrown.
 */
package unnamed

import com.dralarix.android.data.model.promote.PromoteUserModel
import com.dralarix.android.data.model.user.FollowAllRequest
import com.dralarix.android.data.model.user.MuteUserModel
import com.dralarix.android.data.model.user.ActiveSessionList
import com.dralarix.android.data.model.user.PhoneNumberList
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo
import com.dralarix.wismediaeditor.data.model.ListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The signed-in user's own account and their dealings with other users; most calls take the whole
 * URL from the endpoint registry.
 */
interface UserService {
    /**
     * The id fills the path and the token goes in the query.
     */
    @GET("https://gateway.app.example/api/v1/collection/user/{id}/")
    suspend fun fetchCollectionUser(@Query("token") token: String, @Path("id") id: String): Response<Any>

    /**
     * The request object is serialized as the body by the configured converter.
     */
    @POST
    suspend fun followAll(@Url url: String, @Body request: FollowAllRequest): Response<com.dralarix.android.data.model.BasicResponse>

    @FormUrlEncoded
    @POST
    suspend fun reportProfile(@Url url: String, @Field("reason") reason: String): Response<com.dralarix.android.data.model.BasicResponse>

    /**
     * The username is nullable here, but Retrofit rejects a null path value when the call is made.
     */
    @GET("https://gateway.app.example/v7/auth/user/name/{username}/")
    suspend fun getUserInfo(@Path("username") username: String?, @Query("token") token: String): Response<UserInfo>

    /**
     * Same address as the other update calls; null gender, birth date, province or password are
     * left out, so passing only a gender sends just the jens field.
     */
    @FormUrlEncoded
    @POST("https://gateway.app.example/api/v6/auth/user/update/")
    suspend fun updateProfile(@Query("token") token: String, @Field("jens") gender: String?, @Field("birth_date") birthdate: String?, @Field("province") province: Int?, @Field("password") password: String?): Response<com.dralarix.android.data.model.BasicResponse>

    /**
     * All interests go in one string field.
     */
    @FormUrlEncoded
    @POST("https://gateway.app.example/api/v6/auth/user/update/")
    suspend fun updateInterests(@Query("token") token: String, @Field("interests") interests: String): Response<com.dralarix.android.data.model.BasicResponse>

    @FormUrlEncoded
    @POST("https://gateway.app.example/api/v6/auth/user/update/")
    suspend fun updateNameAndBio(@Query("token") token: String, @Field("name") name: String, @Field("bio") bio: String): Response<com.dralarix.android.data.model.BasicResponse>

    /**
     * isPrivate is sent as a string, and the phone and chat flags as the integers given.
     */
    @FormUrlEncoded
    @POST("https://gateway.app.example/api/v6/auth/user/update/")
    suspend fun updateSettings(@Query("token") token: String, @Field("name") name: String?, @Field("jens") gender: String?, @Field("bio") bio: String?, @Field("is_private") isPrivate: String, @Field("is_phone_public") isPhonePublic: Int, @Field("is_chat_enable") isChatEnable: Int): Response<com.dralarix.android.data.model.BasicResponse>

    @FormUrlEncoded
    @POST("https://gateway.app.example/api/v6/auth/user/update/")
    suspend fun updateUser(@Query("token") token: String, @Field("name") name: String?, @Field("jens") gender: String?, @Field("bio") bio: String?, @Field("is_private") isPrivate: String): Response<com.dralarix.android.data.model.BasicResponse>

    @Multipart
    @POST("https://gateway.app.example/api/v6/auth/user/update/")
    suspend fun uploadProfile(@Query("token") token: String, @PartMap fields: Map<String, @JvmSuppressWildcards okhttp3.RequestBody>, @Part avatar: okhttp3.MultipartBody.Part?): Response<UserInfo>

    /**
     * The boolean is sent as its text form, true or false.
     */
    @FormUrlEncoded
    @POST("https://gateway.app.example/api/v6/auth/user/update/")
    suspend fun updatePrivacy(@Field("user_id") id: String?, @Field("is_private") flag: Boolean): Response<Any>

    /**
     * A POST with no body, carrying only the user id as a query parameter.
     */
    @POST("https://gateway.app.example/api/v6/auth/remove/follow/request/")
    suspend fun deleteFollowRequest(@Query("user_id") id: String): Response<Any>

    @POST("https://gateway.app.example/api/v6/auth/unfollow/")
    suspend fun unfollow(@Query("user_id") id: String): Response<Any>

    @GET
    suspend fun fetchAuthUrl(@Url url: String): Response<UserInfo>

    @GET
    suspend fun getShopSearch(@Url url: String): Response<Any>

    @POST
    suspend fun findContacts(@Url url: String, @Body phones: PhoneNumberList): Response<com.dralarix.android.data.model.user.ContactListResponse>

    /**
     * The id fills the path and the bell flag is a form field.
     */
    @FormUrlEncoded
    @POST("https://gateway.app.example/api/v6/auth/bell/user/{id}/")
    suspend fun setNotification(@Path("id") id: String, @Field("is_bell") flag: Boolean): Response<Any>

    @POST
    suspend fun muteUser(@Url url: String, @Body model: MuteUserModel): Response<com.dralarix.android.data.model.BasicResponse>

    @POST
    suspend fun promoteUser(@Url url: String, @Body model: PromoteUserModel): Response<com.dralarix.android.data.model.BasicResponse>

    /**
     * The token and the search text are appended as query parameters to the given address.
     */
    @GET
    suspend fun searchUsers(@Url url: String, @Query("token") token: String, @Query("q") username: String): Response<ListResponse<User>>

    @POST
    suspend fun sendTokenRequest(@Url url: String, @Query("token") token: String): Response<com.dralarix.android.data.model.BasicResponse>

    /**
     * The scope fills the path and every query parameter defaults to null; null ones are omitted,
     * so filterUsers("x") sends no query string at all.
     */
    @GET("https://gateway.app.example/api/v1/auth/{scope}/")
    suspend fun filterUsers(
        @Path("scope") scope: String,
        @Query("intent") intent: String? = null,
        @Query("type") type: String? = null,
        @Query("q") query: String? = null,
        @Query("offset") offset: Int? = null,
        @Query("extra1") extra1: String? = null,
        @Query("extra2") extra2: String? = null,
        @Query("extra3") extra3: String? = null,
        @Query("exclude_id") excludeId: Int? = null,
        @Query("flag1") flag1: Int? = null,
        @Query("flag2") flag2: Int? = null,
        @Query("extra4") extra4: String? = null
    ): Response<ListResponse<User>>

    /**
     * The token goes in the query, and the phone and code go in the form body.
     */
    @FormUrlEncoded
    @POST
    suspend fun verifyPhone(@Url url: String, @Query("token") token: String, @Field("phone") phone: String, @Field("code") code: String): Response<Any>

    /**
     * The accept value is sent as the string given.
     */
    @FormUrlEncoded
    @POST
    suspend fun answerFollowRequest(@Url url: String, @Field("user_id") userId: String, @Field("accept") accept: String): Response<Any>

    @POST
    suspend fun setBellUser(@Url url: String, @Body model: MuteUserModel): Response<com.dralarix.android.data.model.BasicResponse>

    @GET
    suspend fun requestUrl(@Url url: String): Response<Any>

    /**
     * Has no body, so everything the server needs must be in the address.
     */
    @POST
    suspend fun changeEmail(@Url url: String): Response<Any>

    @FormUrlEncoded
    @POST
    suspend fun changePhone(@Url url: String, @Query("token") token: String, @Field("phone") phone: String): Response<Any>

    /**
     * Also bodiless; the answer is parsed as a ChangeUserNameResponse.
     */
    @POST
    suspend fun changeUsername(@Url url: String): Response<com.dralarix.android.data.model.user.ChangeUserNameResponse>

    @GET
    suspend fun fetchRaw(@Url url: String): Response<Any>

    @GET
    suspend fun checkUsernameExists(@Url url: String): Response<Any>

    @GET
    suspend fun checkUsername(@Url url: String): Response<com.dralarix.android.data.model.BasicResponse>

    /**
     * Sessions are filtered by the status query value.
     */
    @GET("https://gateway.app.example/api/auth/v10/sessions/")
    suspend fun getSession(@Query("token") token: String, @Query("status") status: String): Response<Any>

    @GET
    suspend fun getSessions(@Url url: String, @Query("token") token: String): Response<ActiveSessionList>

    /**
     * Takes a full page address and returns one page of users.
     */
    @GET
    suspend fun getUsersPage(@Url url: String): Response<ListResponse<com.dralarix.android.data.model.user.NewUser>>

    /**
     * A DELETE whose target is the given address, with the token as a query parameter.
     */
    @DELETE
    suspend fun deleteSession(@Url url: String, @Query("token") token: String): Response<com.dralarix.android.data.model.BasicResponse>
}
