package unnamed

import com.dralarix.database.utils.UserSettings

enum class SessionStatus { ACTIVE, REVOKED, UNKNOWN }

object SessionPolicy {
    /** A revoked session stays revoked: nothing is retried with its token. */
    fun isTerminal(status: SessionStatus): Boolean = status == SessionStatus.REVOKED
}

object SessionRepository {
    /** Asks the server whether the stored token's session is still active. */
    suspend fun checkSession(): SessionStatus = runCatching {
        val response = ClientProvider.userService.getSession(UserSettings.token, "active")
        when {
            response.isSuccessful -> SessionStatus.ACTIVE
            response.code() == 401 || response.code() == 403 -> SessionStatus.REVOKED
            else -> SessionStatus.UNKNOWN
        }
    }.getOrDefault(SessionStatus.UNKNOWN)
}
