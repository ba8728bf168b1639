package unnamed

import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DirectSocketManager(
    private val appScope: CoroutineScope,
) {

    // merges two values by keeping the larger one
    private val maxReducer: (Long, Long) -> Long = { old, new ->
        maxOf(old, new)
    }

    private fun checkSessionAfterRejection(userId: String) {
        appScope.launch {
            // Without signed-in users, or after a user switch, the server is not asked and the
            // status is UNKNOWN.
            val status = if (UserSettings.users.isEmpty() || UserSettings.currentUserId != userId) {
                SessionStatus.UNKNOWN
            } else {
                SessionRepository.checkSession()
            }
            logDebug("DirectSocketManager: session check after socket rejection: $status")
            // A terminal status means the socket stays down.
            if (SessionPolicy.isTerminal(status)) {
                return@launch
            }
            // only the connection of the same user is dropped
            val matches = synchronized(lock) {
                val sameUser = connectedUserId == userId
                if (sameUser) {
                    // Cleared under the lock, so a second check for the same user finds no match
                    // and does not reconnect again.
                    connectedUserId = null
                }
                sameUser
            }
            if (matches && isStarted) {
                closeSocket()
                connect()
            }
        }
    }

    private fun reconnectAfter(delayMillis: Long) {
        appScope.launch {
            delay(delayMillis)
            reconnect()
        }
    }
}
