package unnamed

/** Why the direct socket closed or failed. */
enum class CloseReason { NORMAL, REJECTED, RATE_LIMITED, SERVER_ERROR, NETWORK }

object CloseReasons {
    /** A websocket close code: 1000 normal, 4001/4003 (the 4000 range's 401/403) the token refused, 1008 policy. */
    fun fromCloseCode(code: Int): CloseReason = when (code) {
        1000, 1001 -> CloseReason.NORMAL
        1008, 4001, 4003 -> CloseReason.REJECTED
        4029 -> CloseReason.RATE_LIMITED
        1011, 1013 -> CloseReason.SERVER_ERROR
        else -> CloseReason.NETWORK
    }

    /** The HTTP code of a failed upgrade, or null when the connection itself failed. */
    fun fromFailureCode(code: Int?): CloseReason = when {
        code == null -> CloseReason.NETWORK
        code == 401 || code == 403 -> CloseReason.REJECTED
        code == 429 -> CloseReason.RATE_LIMITED
        code >= 500 -> CloseReason.SERVER_ERROR
        else -> CloseReason.NETWORK
    }

    fun isRejected(reason: CloseReason): Boolean = reason == CloseReason.REJECTED

    fun retryDelayMs(reason: CloseReason): Long = when (reason) {
        CloseReason.RATE_LIMITED -> 60_000L
        CloseReason.SERVER_ERROR -> 5_000L
        else -> 0L
    }
}
