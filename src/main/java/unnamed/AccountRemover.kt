/*
 * Checks whether the saved session token is still accepted by the server. When the check gets a
 * 401, it opens MainActivity with the current username under "REMOVE_ACCOUNT". launchAccountCheck
 * runs checkAuth on the main dispatcher under a supervisor job and keeps the Job so isJobActive
 * can report on it. authToken holds the token that last opened the login screen, so repeated 401s
 * for the same token open it only once.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.activities.MainActivity
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

object AccountRemover {
    val supervisorJob = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + AccountRemover.supervisorJob)
    lateinit var job: Job

    fun getAuthHeader(): String {
        val url = ApiEndpoints.instance.authUrl
        return formatUrl(url, UserSettings.token)
    }

    /**
     * The isInitialized check comes first because reading job before launchAccountCheck has ever
     * run would throw.
     */
    val isJobActive: Boolean
        get() = ::job.isInitialized && job.isActive


    @Volatile
    private var authToken: String? = null

    private val userRepositoryLazy by lazy {
        val service = ApiClient.instance.getUserService()
        UserRepository2(service)
    }

    private val userRepository: UserRepository2
        get() = userRepositoryLazy


    private fun navigateToLogin() {
        DralarixApp.applicationContext.startActivity(Intent(DralarixApp.applicationContext, MainActivity::class.java).also {
            it.putExtras(Bundle().apply {
                putString("REMOVE_ACCOUNT", UserSettings.user.username)
            }
            )
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
    }

    suspend fun checkAuth(): SessionState2 {
        // The token is read before the request, so a 401 is compared with the token in use when
        // this check began.
        val currentToken = UserSettings.token

        try {
            val response = userRepository.fetchAuthStatus(getAuthHeader())
            return when {
                response.code() == 401 -> {
                    // Only the first 401 for a given token opens the login screen. Later checks
                    // with that token just return UNAUTHORIZED.
                    if (authToken != currentToken) {
                        authToken = currentToken
                        navigateToLogin()
                    }
                    SessionState2.UNAUTHORIZED
                }

                response.isSuccessful -> SessionState2.AUTHORIZED
                else -> SessionState2.UNKNOWN
            }

        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being logged as a failed
            // check.
            throw e
        } catch (e: Exception) {
            logError("RemoveAccount: checkAuth failed: $e")
        }

        // This line is reached only after a non-cancellation exception has been logged.
        return SessionState2.UNKNOWN
    }

    fun launchAccountCheck() {
        // Each call replaces job, so isJobActive reflects only the latest check.
        job = scope.launch {
            checkAuth()
        }
    }
}
