package unnamed

import com.dralarix.android.data.model.login.ClientAuth
import com.dralarix.android.data.model.login.LoginPhoneV10Request
import com.dralarix.android.data.model.login.PhoneDataV10
import com.dralarix.android.data.model.login.PowClientAuth
import com.dralarix.android.data.model.login.VerifyPhoneV10Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRepository(private val service: AuthApiService) : BaseApiCaller() {
    suspend fun sendCode(phone: String) = apiCall { service.sendCode(phone) }

    /**
     * The challenge is fetched and solved before the login request, so each login costs an extra
     * round trip plus mining time.
     */
    suspend fun loginPhone(phone: String, isPublic: Boolean? = null) = getClientAuth().let { clientAuth ->
        apiCall {
            service.loginPhone(LoginPhoneV10Request(phone, isPublic, clientAuth))
        }
    }

    suspend fun loginWithCredentials(username: String, password: String) = apiCall {
        service.loginWithCredentials(username, password)
    }

    suspend fun loginWithGoogle(idToken: String) = apiCall { service.loginWithGoogle(idToken) }

    suspend fun submitCode(phone: String, code: String) = apiCall {
        service.requestPhoneCode("YOUR_CLIENT_SECRET", phone, code)
    }
    /**
     * Fetch a fresh PoW challenge and construct [ClientAuth].
     * The nonce is mined on the IO dispatcher.
     */
    suspend fun getClientAuth(): ClientAuth {
        // A new challenge is requested on every call, and no solution is cached or reused between
        // requests.
        val challenge = apiCall { service.getPowChallenge() }

        // Mining runs until a nonce fits the prefix and difficulty, so it is moved off the
        // caller's dispatcher.
        val nonce = withContext(Dispatchers.IO) {
            Sha256Hasher.INSTANCE.mineNoncePrefix(
                challenge.prefix,
                challenge.difficulty,
            )
        }

        // The nonce goes out as a string, paired with the challenge id it was mined for.
        return ClientAuth(
            pow = PowClientAuth(
                challengeId = challenge.challengeId,
                nonce = nonce.toString(),
            ),
        )
    }

    /**
     * Request OTP verification with a fresh PoW solution.
     *
     * Steps:
     * 1. Fetch a challenge from the server.
     * 2. Mine a valid PoW nonce on IO dispatcher.
     * 3. Send the verify request with the solved challenge.
     */
    suspend fun verifyPhone(
        phone: String,
        code: String,
        token: String? = null,
        deviceInfo: PhoneDataV10
    ) = getClientAuth().let { clientAuth ->
        apiCall {
            service.verifyPhone(
                VerifyPhoneV10Request(
                    phone = phone,
                    code = code,
                    token = token,
                    clientAuth = clientAuth,
                    data = deviceInfo
                ),
            )
        }
    }
}
