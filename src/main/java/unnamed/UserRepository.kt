/*
 * Wraps UserApiService calls for fetching and refreshing tokens, reporting errors, registering the
 * device and sending device details. Each call runs inside the inherited safeCall, and three of
 * them read their URL from the ApiEndpoints singleton when called.
 */
package unnamed

import com.dralarix.android.data.model.ErrorData
import com.dralarix.android.data.model.user.TokenModelList

/**
 * Every method's return type is inferred from safeCall in BaseApiCaller, so callers get whatever
 * safeCall produces rather than the raw service result.
 */
class UserRepository(private val service: UserApiService) : BaseApiCaller() {

    suspend fun fetchToken() = safeCall {
        service.getToken(ApiEndpoints.getInstance().startupDataUrl)
    }

    suspend fun refreshToken(refreshToken: String, tokenModelList: TokenModelList) = safeCall {
        service.refreshToken(refreshToken, tokenModelList)
    }

    suspend fun reportError(errorData: ErrorData) = safeCall {
        service.errorNonSuspend(ApiEndpoints.getInstance().clientLogUrl, errorData)
    }

    suspend fun registerDevice(deviceId: String) = safeCall {
        service.deviceNonSuspend(
            ApiEndpoints.getInstance().createSubscriptionUrl,
            deviceId
        )
    }

    suspend fun sendDeviceInfo(
        registrationId: String,
        name: String,
        deviceModel: String,
        manufacturer: String,
        osVersion: String,
        sdkVersion: String,
        appVersion: String,
        locale: String?,
        country: String?
    ) = safeCall {
        // type is always the literal "Android"; locale and country may be null and are passed on
        // unchanged.
        service.sendDeviceInfo(
            type = "Android",
            registrationId = registrationId,
            name = name,
            deviceModel = deviceModel,
            manufacturer = manufacturer,
            osVersion = osVersion,
            sdkVersion = sdkVersion,
            appVersion = appVersion,
            country = country,
            locale = locale
        )
    }
}
