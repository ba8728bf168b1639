/*
 * Retrofit interface for start-up data, the token refresh, error reports and device registration.
 * Methods with @Url take their whole address from the caller, and the others have fixed absolute
 * addresses. Each suspend call returns the Response wrapper, so a non-2xx answer comes back as an
 * unsuccessful response rather than being thrown.
 */
package unnamed

import com.dralarix.android.data.model.ErrorData
import com.dralarix.android.data.model.settings.StartupDataResponse
import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.user.TokenModelList
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Start-up data, the session token's refresh, error reports and the device's registration.
 */
interface UserApiService {
    @GET
    suspend fun getToken(@Url url: String): Response<StartupDataResponse>

    /**
     * The refresh token travels as a query parameter, and the token list goes as the request body.
     */
    @POST("https://gateway.app.example/api/auth/v10/token/refresh/")
    suspend fun refreshToken(@retrofit2.http.Query("refresh_token") refreshToken: String, @Body tokens: TokenModelList): Response<Any>

    @POST
    suspend fun errorNonSuspend(@Url url: String, @Body errorData: ErrorData): Response<Any>

    @FormUrlEncoded
    @POST
    suspend fun deviceNonSuspend(@Url url: String, @Field("device_id") deviceId: String): Response<Any>

    /**
     * Country and locale may be null, and Retrofit omits null form fields from the body.
     */
    @FormUrlEncoded
    @POST("https://gateway.app.example/api/v6/auth/create/subscription/")
    suspend fun sendDeviceInfo(
        @Field("type") type: String,
        @Field("registration_id") registrationId: String,
        @Field("name") name: String,
        @Field("device_model") deviceModel: String,
        @Field("manufacturer") manufacturer: String,
        @Field("os_version") osVersion: String,
        @Field("sdk_version") sdkVersion: String,
        @Field("app_version") appVersion: String,
        @Field("country") country: String?,
        @Field("locale") locale: String?
    ): Response<BasicResponse>
}
