/*
 * Declares the suspending Retrofit calls behind sign-in: asking for and checking a phone code,
 * fetching a challenge, and logging in with a username and password or an ID token. Each call
 * returns the whole Response, so a caller such as BaseApiCaller.apiCall can read the status and
 * error body itself. Every path is a full URL, which Retrofit uses as is in place of its base URL.
 */
package unnamed

import com.dralarix.android.data.model.login.LoginPhoneV10Request
import com.dralarix.android.data.model.login.PhoneCodeResponse
import com.dralarix.android.data.model.login.PowChallenge
import com.dralarix.android.data.model.login.VerifyPhoneV10Request
import com.dralarix.database.model.user.UserInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Phone sign-in: a proof-of-work challenge, the code request and its check.
 */
interface AuthApiService {
    @FormUrlEncoded
    @POST("https://gateway.app.example/api/auth/v10/send/code/")
    suspend fun sendCode(@Field("phone") phone: String): Response<PhoneCodeResponse>

    @POST("https://gateway.app.example/api/auth/v10/login/phone/")
    suspend fun loginPhone(@Body request: LoginPhoneV10Request): Response<PhoneCodeResponse>

    @FormUrlEncoded
    @POST("https://gateway.app.example/api/auth/v10/request/code/")
    suspend fun requestPhoneCode(@Field("client_secret") clientSecret: String, @Field("phone") phone: String, @Field("code") code: String): Response<UserInfo>

    @GET("https://gateway.app.example/api/auth/v10/pow/challenge/")
    suspend fun getPowChallenge(): Response<PowChallenge>

    @POST("https://gateway.app.example/api/auth/v10/verify/phone/")
    suspend fun verifyPhone(@Body request: VerifyPhoneV10Request): Response<UserInfo>

    @FormUrlEncoded
    @POST("https://gateway.app.example/api/auth/v10/login/credentials/")
    suspend fun loginWithCredentials(@Field("username") username: String, @Field("password") password: String): Response<UserInfo>

    @FormUrlEncoded
    @POST("https://gateway.app.example/api/auth/v10/login/google/")
    suspend fun loginWithGoogle(@Field("id_token") idToken: String): Response<List<UserInfo>>
}
