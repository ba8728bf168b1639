package unnamed

/** A socket text as received, the outbox row it confirmed (if any) and the socket's generation. */
data class MatchEcho(val text: String, val localId: Long?, val generation: Long)

/** What the server echoed back of a message of ours. */
data class MessageEchoKey(val id: Long, val type: String?, val text: String?, val fileUid: String?, val createdAt: Long?)

/** An outbox row waiting for its echo: when it went out and the dialog's latest server id then. */
data class PendingCandidate(
    val localId: Long,
    val status: String,
    val type: String?,
    val text: String?,
    val fileUid: String?,
    val sentAt: Long,
    val lastServerId: Long?
)

/** Something the socket layer reports to the screens (a refused token, a failed send). */
data class ApiSocketReport(val code: Int?, val message: String?)

object EchoMatcher {
    /**
     * The local id of the row an echo confirms: a sent row with the same type, text and file,
     * newer than the dialog's server id it was sent after; the oldest such row wins.
     */
    fun match(echo: MessageEchoKey, candidates: List<PendingCandidate>, now: Long, serverTime: Long?): Long? =
        candidates
            .filter { it.status == "SENT" || it.status == "SENDING" }
            .filter { it.type == echo.type && it.text == echo.text && it.fileUid == echo.fileUid }
            .filter { it.lastServerId == null || echo.id > it.lastServerId }
            .filter { it.sentAt <= now }
            .minByOrNull { it.sentAt }
            ?.localId
}
