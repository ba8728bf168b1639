/*
 * Keeps one SocketClient open while running and drives an outbox of direct messages stored through
 * PendingMessageStore. A message is inserted as a PENDING row, and retryOutbox claims due rows as
 * SENDING, uploads any attachment and sends them. Type-1 requests stay SENT until an incoming
 * message_info is matched to them by EchoMatcher, or until resolveRecipients removes them once
 * due. Connection fields are guarded by lock and stamped with a generation counter, so callbacks
 * from a replaced socket are ignored. Results are published on sent, discarded, failed, echoes and
 * reconnected; start must run before any connection is opened, and stop ends connecting.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.data.model.direct.ChatRequest
import com.dralarix.android.data.model.direct.MessageInfo
import com.dralarix.android.data.model.direct.convertToMessageFileInfo
import com.dralarix.android.data.model.local.ImageMessageUploadData
import com.dralarix.android.data.model.local.VoiceMessageUploadData
import com.dralarix.android.util.upload.LocalFileMissingException
import com.dralarix.database.model.direct.PendingDirectMessage
import com.dralarix.database.model.user.UserInfo
import com.dralarix.database.utils.UserSettings
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

class DirectSocketManager(
    private val pendingMessageDao: PendingMessageStore,
    private val uploadService: UploadService,
    private val userRepository: UserRepository2
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = Gson()
    /**
     * Held both while a row moves to SENT and is sent, and while echoes are matched, so an echo
     * never sees a row halfway through sending.
     */
    private val sendMutex = Mutex()
    /**
     * Selecting due rows and marking them SENDING happen under this mutex, so two concurrent
     * retryOutbox runs cannot claim the same rows.
     */
    private val flushMutex = Mutex()
    /**
     * Seeded with the clock times 1000, so a clock of 1_000 ms gives the first id 1_001_000. Ids
     * stay above those of an earlier run as long as fewer than 1000 were made per elapsed
     * millisecond.
     */
    private val nextLocalId = AtomicLong(System.currentTimeMillis() * 1000)

    /**
     * Guards the connection state (socket, connected and rejected token, generation,
     * retry time).
     */
    private val lock = Any()
    /**
     * Bumped for every new socket, on disconnect and on close; listeners compare their captured
     * value with it to drop stale callbacks.
     */
    private var generation = 0L

    @Volatile
    private var socket: SocketClient? = null

    @Volatile
    private var running = false
    private var connectedToken: String? = null
    private var connectedUserId: String? = null
    private var rejectedToken: String? = null
    private var retryAfter: Long = 0
    private var reconnectJob: Job? = null
    private var keepAliveJob: Job? = null
    /**
     * Exponent for scheduleBackoff; reset to 0 on a successful start and on manual reconnects.
     */
    private var reconnectAttempts = 0

    /** Set after the first successful connection; later connections emit [reconnected]. */
    private var connectedBefore = false

    // merges two values by keeping the larger one
    private val maxReducer: (Long, Long) -> Long = { old, new ->
        maxOf(old, new)
    }

    /** Raw socket texts, tagged with the generation of the socket that received them. */
    private val incomingMessages = Channel<Pair<Long, String>>(Channel.UNLIMITED)

    /** Latest server message id seen per dialog key. */
    private val latestServerIds = ConcurrentHashMap<String, Long>()

    /** Latest server message id of the dialog at the time a local message was sent. */
    private val serverIdByLocalId = ConcurrentHashMap<Long, Long>()

    private val connectedState = MutableStateFlow(false)
    val connected: StateFlow<Boolean> = connectedState

    private val echoFlow = MutableSharedFlow<MatchEcho>(extraBufferCapacity = 64)
    val echoes: SharedFlow<MatchEcho> = echoFlow

    private val sentFlow = MutableSharedFlow<Long>(extraBufferCapacity = 64)
    val sent: SharedFlow<Long> = sentFlow

    private val discardedFlow = MutableSharedFlow<Long>(extraBufferCapacity = 64)
    val discarded: SharedFlow<Long> = discardedFlow

    private val failedFlow = MutableSharedFlow<Long>(extraBufferCapacity = 64)
    val failed: SharedFlow<Long> = failedFlow

    private val reconnectFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val reconnected: SharedFlow<Unit> = reconnectFlow

    private val reportFlow = MutableSharedFlow<ApiSocketReport>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val reports: SharedFlow<ApiSocketReport> = reportFlow

    private var activeNetwork: Network? = null

    @Volatile
    var lastServerTime: Long? = null
        private set

    companion object {
        private const val EMPTY_DIALOG_GUID = ""
    }

    init {
        resetInFlightRows()
        registerNetworkCallback()
        // A single consumer handles socket texts one at a time in arrival order. A handling
        // failure is logged and the echo is still emitted, with a null local id.
        scope.launch {
            for ((socketGeneration, text) in incomingMessages) {
                val result = runCatching { handleIncomingText(text) }
                result.exceptionOrNull()?.let { logWarning("DirectSocketManager echo match: " + it.message) }
                echoFlow.emit(MatchEcho(text, result.getOrNull(), socketGeneration))
            }
        }
    }

    /**
     * A null id means no signed-in user, and every outbox operation then does nothing.
     */
    private fun currentUserId(): Long? = UserSettings.user.id

    /** Puts the current user's in-flight outbox rows back to pending. */
    fun resetInFlightRows() {
        scope.launch {
            val userId = currentUserId() ?: return@launch
            pendingMessageDao.resetToPending(userId, System.currentTimeMillis())
        }
    }

    /**
     * Publishes [report] on [reports].
     */
    fun emitReport(report: ApiSocketReport) {
        // tryEmit never suspends here: with 16 reports buffered, the oldest is dropped.
        reportFlow.tryEmit(report)
    }

    /** Forgets the rejected token; callers hold [lock]. */
    fun clearRejectedToken() {
        rejectedToken = null
    }

    fun recordDialogIds(dialogGuid: String, ids: Collection<Long>) {
        // An empty collection records nothing.
        val latestId = ids.maxOrNull() ?: return
        recordLatestServerId(dialogGuid, latestId)
    }

    fun scheduleBackoff(delayMs: Long = 0L) {
        if (!running) return
        // The wait doubles per attempt and is capped: attempts 0..4 give 1000, 2000, 4000, 8000
        // and 16000 ms, and 5 or more give 32000, cut to 30000. A larger caller delay wins.
        val backoff = 1000L * (1 shl reconnectAttempts.coerceAtMost(5))
        val maxBackoff = if (backoff > 30000L) 30000L else backoff
        reconnectAttempts++
        scheduleReconnect(if (maxBackoff > delayMs) maxBackoff else delayMs)
    }

    suspend fun markAsPending(localId: Long) {
        // The row becomes due again 30 s from now.
        val retryTime = System.currentTimeMillis() + 30_000L
        pendingMessageDao.updateStatus(localId, "PENDING", retryTime)
    }

    /** Sends [payload] over the open socket right away; returns whether the socket took it. */
    fun sendNow(payload: DirectMessageRequest): Boolean {
        if (!connectedState.value) return false
        // rawJson is sent verbatim; otherwise the type and message are wrapped in a ChatRequest.
        val text = payload.rawJson ?: gson.toJson(ChatRequest(payload.requestType, payload.message))
        return socket?.send(text) == true
    }

    /**
     * Starts the keep-alive loop, which every 30 s re-checks the token, connects and
     * retries the outbox while running and the token is not rejected.
     */
    private fun startKeepAlive() {
        // Ensures at most one loop runs, and none while the current token is rejected.
        if (keepAliveJob?.isActive == true) return
        if (isTokenRejected()) return
        keepAliveJob = scope.launch {
            while (running && !isTokenRejected()) {
                // The delay comes first, so the first check happens 30 s after the loop starts.
                delay(30_000L)
                onUserChanged()
                connect()
                retryOutbox()
            }
        }
    }

    /** Returns the dialog guid plus, for "a:b:c" guids, the form with the last two parts swapped. */
    private fun parseIds(dialogGuid: String): List<String> {
        val parts = dialogGuid.split(":")
        if (parts.size != 3) return listOf(dialogGuid)
        // For example "a:b:c" yields both "a:b:c" and "a:c:b", so rows stored under either order
        // are found.
        return listOf(dialogGuid, "${parts[0]}:${parts[2]}:${parts[1]}")
    }

    /**
     * Expects the caller to hold lock, as connect does, because it reads and writes the guarded
     * connection fields.
     */
    fun openSocket() {
        val currentToken = UserSettings.token
        if (!running || socket != null) return
        if (currentUserId() == null || currentToken.isBlank()) return
        // A token the server rejected is not tried again until onUserChanged or
        // checkSessionAfterRejection clears it.
        if (currentToken == rejectedToken) return
        // A retry time set by onSocketClosed postpones the attempt instead of dropping it.
        val wait = retryAfter - System.currentTimeMillis()
        if (wait > 0) {
            scheduleReconnect(wait)
            return
        }
        // The listener captures this generation; later disconnects or closes bump the shared
        // counter, and the callbacks then bail out.
        val socketGeneration = ++generation
        connectedToken = currentToken
        connectedUserId = currentUserId()?.toString()
        val client = SocketClient(currentToken, object : SocketListener {
            override fun onClosed(code: Int, reason: String) {
                onSocketClosed(socketGeneration, CloseReasons.fromCloseCode(code))
            }

            override fun onStarted(serverTime: Long?) {
                val wasConnected = synchronized(lock) {
                    // Returns from onStarted entirely when the socket was replaced or the manager
                    // stopped, so nothing is flushed or emitted.
                    if (socketGeneration != generation || !running) return
                    if (serverTime != null) lastServerTime = serverTime
                    reconnectAttempts = 0
                    connectedState.value = true
                    val previous = connectedBefore
                    connectedBefore = true
                    previous
                }
                retryOutbox()
                // reconnected fires only for connections after the first one.
                if (wasConnected) reconnectFlow.tryEmit(Unit)
            }

            override fun onFailure(error: String?, code: Int?) {
                onSocketClosed(socketGeneration, CloseReasons.fromFailureCode(code))
            }

            override fun onMessage(text: String) {
                // Text from a replaced socket is dropped before it reaches the consumer loop.
                if (socketGeneration != generation) return
                incomingMessages.trySend(socketGeneration to text)
            }
        })
        client.connect()
        socket = client
    }

    fun cancelPendingMessage(localId: Long?) {
        if (localId != null) {
            scope.launch {
                // The row is read before deletion because deleteLocalFile needs its payload to
                // find the recording.
                val message = pendingMessageDao.getByLocalMessageId(localId)
                uploadService.addCancelled(localId)
                pendingMessageDao.delete(localId)
                deleteLocalFile(message)
            }
        }
    }

    fun toCandidate(message: PendingDirectMessage): PendingCandidate? {
        val chatMessage = payloadOf(message)?.message ?: return null
        return PendingCandidate(
            message.localMessageId,
            message.status,
            chatMessage.type,
            chatMessage.text,
            chatMessage.fileInfo?.uid,
            message.nextAttemptAt - 15000L,
            serverIdByLocalId[message.localMessageId]
        )
    }

    fun handleRejectedToken(token: String?) {
        if (token == null) return
        scope.launch {
            // Wait until the stored token is no longer the rejected one, then re-check it.
            while (running && UserSettings.token == token) delay(30_000L)
            onUserChanged()
        }
    }

    /** Uploads the attachment of [payload] and stores the payload with the uploaded file info. */
    private suspend fun uploadAttachment(
        message: PendingDirectMessage,
        payload: DirectMessageRequest
    ): DirectMessageRequest? {
        val uri = payload.localUri?.let { Uri.parse(it) }
        val dialogGuid = message.dialogGuid
        // Without a local file or a dialog the upload cannot run, so the row fails.
        if (uri == null || dialogGuid == null || dialogGuid.isBlank()) {
            markMessageFailed(message.localMessageId)
            return null
        }
        // The row is UPLOADING with a due time 30 s ahead while the upload runs.
        pendingMessageDao.updateStatus(message.localMessageId, "UPLOADING", System.currentTimeMillis() + 30_000L)
        val fileInfo = try {
            when (payload.uploadType) {
                "IMAGE" -> uploadService.uploadImageMessage(
                    dialogGuid,
                    ImageMessageUploadData(uri, message.localMessageId)
                )?.convertToMessageFileInfo()
                "VOICE" -> uploadService.uploadVoiceMessage(
                    dialogGuid,
                    VoiceMessageUploadData(uri, message.localMessageId)
                )?.convertToMessageFileInfo()
                else -> {
                    markMessageFailed(message.localMessageId)
                    return null
                }
            }
        } catch (e: LocalFileMissingException) {
            markMessageFailed(message.localMessageId)
            return null
        }
        // A null result is treated as retryable: the row goes back to PENDING for 30 s.
        if (fileInfo == null) {
            markAsPending(message.localMessageId)
            return null
        }
        // uploadType is cleared and the file info stored, so a later retry sends without uploading
        // again.
        val uploaded = payload.copy(message = payload.message.copy(fileInfo = fileInfo), uploadType = null)
        pendingMessageDao.updatePayload(
            message.localMessageId,
            gson.toJson(uploaded),
            "PENDING",
            System.currentTimeMillis()
        )
        return uploaded
    }

    /**
     * The generation bump also makes this socket's own close callback stale, so closing it here
     * schedules no backoff.
     */
    fun disconnect() {
        synchronized(lock) {
            generation += 1
            socket?.close()
            socket = null
            connectedToken = null
            connectedState.value = false
        }
        reconnectJob?.cancel()
    }

    /**
     * Handle an incoming `message_info` payload.
     */
    suspend fun matchEchoedMessage(info: MessageInfo): Long? {
        val userId = currentUserId() ?: return null
        // Only messages sent by the current user can be echoes of the outbox.
        if (info.user_id == null || info.user_id != userId) return null
        val dialogGuid = info.dialog_guid ?: EMPTY_DIALOG_GUID
        val message = info.message ?: return null
        val echo = MessageEchoKey(
            info.id,
            message.type,
            message.text,
            message.fileInfo?.uid,
            info.created_at?.let { AppUtils.parseToMillis(it) }
        )
        val local = sendMutex.withLock {
            // Matching only sees in-flight rows of the dialog under both guid orders.
            val pending = pendingMessageDao.getInFlightForDialogs(userId, parseIds(dialogGuid))
            val candidates = pending.mapNotNull { toCandidate(it) }
            val pick = EchoMatcher.match(echo, candidates, System.currentTimeMillis(), lastServerTime)
            // pick is a local id or null; a null or unknown pick leaves row null and nothing is
            // deleted.
            val row = pending.firstOrNull { it.localMessageId == pick }
            if (row != null) {
                pendingMessageDao.delete(row.localMessageId)
                serverIdByLocalId.remove(row.localMessageId)
            }
            row
        } ?: return null
        // File deletion and the sent event happen after the mutex is released.
        deleteLocalFile(local)
        sentFlow.emit(local.localMessageId)
        return local.localMessageId
    }

    /**
     * Removes the user's rows returned by the DAO: discarded when the recipient blocks or is
     * blocked, otherwise reported as sent.
     */
    private suspend fun resolveRecipients(userId: Long) {
        // Caches each recipient's result for one pass. getOrPut recomputes null entries, so a
        // failed lookup is tried again for the next row, while true and false are reused.
        val blockedByRecipient = LinkedHashMap<Long, Boolean?>()
        for (pending in pendingMessageDao.getDueUnconfirmed(userId, System.currentTimeMillis())) {
            val recipientId = payloadOf(pending)?.message?.to
            val blocked = if (recipientId != null) {
                // A lookup that fails again is treated as not blocked.
                blockedByRecipient.getOrPut(recipientId) { isBlockedWith(recipientId) } ?: false
            } else {
                false
            }
            if (blocked) {
                discardMessage(pending)
            } else {
                pendingMessageDao.delete(pending.localMessageId)
                deleteLocalFile(pending)
                sentFlow.emit(pending.localMessageId)
            }
        }
    }

    fun reconnectIfDisconnected() {
        if (running && !connectedState.value) {
            reconnectJob?.cancel()
            // The reset makes any later backoff start again at 1 s.
            reconnectAttempts = 0
            connect()
        }
    }

    /** Deletes the local recording of a voice message. */
    private fun deleteLocalFile(message: PendingDirectMessage?) {
        if (message == null) return
        val payload = payloadOf(message) ?: return
        // Only voice payloads, before or after upload, have their local file removed.
        if (payload.uploadType != "VOICE" && payload.message?.type != "VOICE") return
        val uri = payload.localUri?.let { Uri.parse(it) } ?: return
        val path = uri.path ?: return
        val file = File(path)
        if (file.exists()) file.delete()
    }

    suspend fun insertPending(
        payload: DirectMessageRequest,
        dialogGuid: String?,
        metadata: String?,
        showInChat: Boolean,
        localMessageId: Long = nextLocalId()
    ): Long? {
        val userId = currentUserId() ?: return null
        val now = System.currentTimeMillis()
        val json = gson.toJson(payload)
        // Upserting with an existing localMessageId replaces that row.
        pendingMessageDao.upsert(
            PendingDirectMessage(
                localMessageId,
                userId,
                dialogGuid,
                json,
                metadata,
                "PENDING",
                now,
                now,
                showInChat
            )
        )
        // The row is only sent now if the socket is connected; otherwise it waits for the next
        // flush.
        retryOutbox()
        return localMessageId
    }

    fun sendMessage(
        payload: DirectMessageRequest,
        dialogGuid: String?,
        metadata: String? = null,
        showInChat: Boolean = false
    ) {
        // Fire and forget: the new local id and a null result for a signed-out user are both
        // discarded.
        scope.launch { insertPending(payload, dialogGuid, metadata, showInChat) }
    }

    /**
     * Re-checks the auth token: forgets a rejection of an outdated token and reconnects,
     * or restarts the connection when the connected token has changed.
     */
    fun onUserChanged() {
        // The rejection is cleared only when the stored token has changed since it was rejected.
        val rejectionCleared = synchronized(lock) {
            val rejected = rejectedToken
            if (rejected != null && rejected != UserSettings.token) {
                clearRejectedToken()
                retryAfter = 0
                true
            } else {
                false
            }
        }
        val tokenChanged = synchronized(lock) {
            socket != null && connectedToken != UserSettings.token
        }
        // A token change restarts the socket; a cleared rejection only reconnects, because no
        // socket is open then.
        if (tokenChanged) {
            synchronized(lock) { retryAfter = 0 }
            resetInFlightRows()
            restart()
        } else if (rejectionCleared && running) {
            reconnectAttempts = 0
            connect()
            startKeepAlive()
        }
    }

    private fun retryOutbox() {
        scope.launch {
            // Without a connection nothing is claimed, so rows stay PENDING until onStarted
            // flushes them.
            if (!connectedState.value) return@launch
            val userId = currentUserId() ?: return@launch
            resolveRecipients(userId)
            val due = flushMutex.withLock {
                val now = System.currentTimeMillis()
                val rows = pendingMessageDao.getDuePending(userId, now)
                for (row in rows) {
                    // Claimed rows are due again 30 s later, so a row whose send never finishes is
                    // retried.
                    pendingMessageDao.updateStatus(row.localMessageId, "SENDING", now + 30_000L)
                }
                rows
            }
            for (message in due) {
                try {
                    sendPendingMessage(message)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine stops instead of marking the row
                    // failed.
                    throw e
                } catch (e: Exception) {
                    logWarning(
                        "DirectSocketManager: row " + message.localMessageId + " failed: " +
                            e.javaClass.simpleName
                    )
                    markMessageFailed(message.localMessageId)
                }
            }
        }
    }

    fun getActiveGeneration(): Long? = synchronized(lock) {
        // Null unless a socket exists and reports started.
        if (connectedState.value && socket != null) generation else null
    }

    /**
     * Handle a socket close/failure.
     */
    private fun onSocketClosed(socketGeneration: Long, reason: CloseReason) {
        synchronized(lock) {
            // Only the current socket's close counts; the bump makes its other callbacks stale.
            if (socketGeneration != generation) return
            generation = socketGeneration + 1
            if (CloseReasons.isRejected(reason)) {
                // The token of the closed socket is remembered so openSocket will not reuse it.
                rejectedToken = connectedToken
            }
            // A positive delay from the close reason sets the earliest time openSocket may try
            // again.
            val retryDelay = CloseReasons.retryDelayMs(reason)
            if (retryDelay > 0L) {
                retryAfter = System.currentTimeMillis() + retryDelay
            }
            socket = null
            connectedToken = null
            connectedState.value = false
        }
        // SENDING and SENT rows go back to pending, as their socket is gone.
        resetInFlightRows()
        if (CloseReasons.isRejected(reason)) {
            logWarning("DirectSocketManager: socket rejected ($reason), not reconnecting with this token")
            reconnectJob?.cancel()
            keepAliveJob?.cancel()
            keepAliveJob = null
            val token = synchronized(lock) { rejectedToken }
            handleRejectedToken(token)
            // connectedUserId is not cleared on close, so the user of the rejected socket is still
            // known here.
            connectedUserId?.let { checkSessionAfterRejection(it) }
        } else {
            // The backoff wait is at least the delay the close reason asks for.
            scheduleBackoff(CloseReasons.retryDelayMs(reason))
        }
    }

    private fun checkSessionAfterRejection(userId: String) {
        scope.launch {
            // With no accounts, or after a user switch, the session is not checked and counts as
            // UNKNOWN.
            val status = if (UserSettings.accountList.isEmpty() || currentUserId()?.toString() != userId) {
                SessionStatus.UNKNOWN
            } else {
                SessionRepository.checkSession()
            }
            logDebug("DirectSocketManager: session check after socket rejection: $status")
            if (SessionPolicy.isTerminal(status)) {
                return@launch
            }
            // only the connection of the same user is dropped
            val matches = synchronized(lock) {
                val sameUser = connectedUserId == userId
                if (sameUser) {
                    connectedUserId = null
                    clearRejectedToken()
                }
                sameUser
            }
            if (matches && running) {
                restart()
            }
        }
    }

    /** Whether the user blocks [userId] or is blocked by them; null when the lookup fails. */
    private suspend fun isBlockedWith(userId: Long): Boolean? = runCatching {
        // The cast and the lookup both run inside runCatching, so either failure yields null.
        val user = (userRepository.getUserInfo(userId.toString()) as UserInfo).user
        user.isBlockByUser || user.isUserBlockedMe
    }.getOrNull()

    private fun isTokenRejected(): Boolean = synchronized(lock) {
        val rejected = rejectedToken
        // Rejected only while the stored token still equals the rejected one.
        rejected != null && rejected == UserSettings.token
    }

    fun scheduleReconnect(delayMs: Long) {
        if (!running) return
        // Cancelling the previous job keeps at most one pending reconnect.
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            delay(delayMs)
            connect()
        }
    }

    private suspend fun markMessageFailed(localId: Long) {
        val notify = try {
            val message = pendingMessageDao.getByLocalMessageId(localId)
            when {
                message == null -> false
                message.showInChat -> {
                    // Rows shown in chat are kept as failed with the largest possible retry time.
                    pendingMessageDao.markFailed(localId, Long.MAX_VALUE)
                    true
                }
                else -> {
                    // Rows not shown in chat are deleted, and nobody is told.
                    pendingMessageDao.delete(localId)
                    false
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logWarning("DirectSocketManager: marking row " + localId + " failed: " + e.javaClass.simpleName)
            false
        }
        // failed only fires for rows still kept; a lookup or update error is logged and reported
        // as not kept.
        if (notify) failedFlow.emit(localId)
    }

    private suspend fun handleIncomingText(text: String): Long? {
        // Unparseable text and types other than 1 yield null and leave the server ids unchanged.
        val info = runCatching { gson.fromJson(text, MessageInfo::class.java) }.getOrNull() ?: return null
        if (info.type != 1) return null
        val localId = matchEchoedMessage(info)
        // Recorded after matching, so candidates are compared against the server id from before
        // this message.
        recordLatestServerId(info.dialog_guid ?: EMPTY_DIALOG_GUID, info.id)
        return localId
    }

    fun nextLocalId(): Long = nextLocalId.incrementAndGet()

    fun stop() {
        // running is cleared first so reconnect and keep-alive loops see it and stop.
        running = false
        disconnect()
        keepAliveJob?.cancel()
        keepAliveJob = null
    }

    fun start() {
        running = true
        // A fresh start forgets any rejected token before checking the user and connecting.
        synchronized(lock) { clearRejectedToken() }
        onUserChanged()
        reconnectAttempts = 0
        connect()
        retryOutbox()
        startKeepAlive()
    }

    private fun connect() {
        synchronized(lock) { openSocket() }
    }

    fun payloadOf(message: PendingDirectMessage): DirectMessageRequest? =
        runCatching { gson.fromJson(message.payloadJson, DirectMessageRequest::class.java) }.getOrNull()

    suspend fun pendingMessagesFor(dialogGuid: String): List<PendingDirectMessage> {
        val userId = currentUserId() ?: return emptyList()
        return pendingMessageDao.getVisibleInChat(userId, dialogGuid)
    }

    private suspend fun sendPendingMessage(message: PendingDirectMessage) {
        val parsed = payloadOf(message)
        if (parsed == null) {
            markMessageFailed(message.localMessageId)
            return
        }
        val payload = if (parsed.uploadType != null) {
            // A null result means uploadAttachment has already set the row to failed or pending.
            uploadAttachment(message, parsed) ?: return
        } else {
            parsed
        }
        if (!connectedState.value) {
            markAsPending(message.localMessageId)
            return
        }
        sendMutex.withLock {
            // Connectivity is checked again under the mutex because it may have dropped while
            // uploading.
            if (!connectedState.value) {
                markAsPending(message.localMessageId)
                return
            }
            // Type 1 rows stay as SENT until their echo arrives; other rows are removed once sent.
            val awaitsEcho = payload.requestType == 1
            if (awaitsEcho) {
                val dialogGuid = message.dialogGuid
                if (dialogGuid != null) {
                    // Snapshots the dialog's latest known server id; toCandidate passes it to echo
                    // matching.
                    val lastServerId = latestServerIds[dialogGuid]
                    if (lastServerId != null) {
                        serverIdByLocalId[message.localMessageId] = lastServerId
                    }
                }
            }
            pendingMessageDao.updateStatus(
                message.localMessageId,
                if (awaitsEcho) "SENT" else "SENDING",
                System.currentTimeMillis() + if (awaitsEcho) 15_000L else 30_000L
            )
            val text = payload.rawJson ?: gson.toJson(ChatRequest(payload.requestType, payload.message))
            if (socket?.send(text) == true) {
                if (!awaitsEcho) {
                    // Rows that expect no echo are done once the socket accepts the text.
                    pendingMessageDao.delete(message.localMessageId)
                }
                return
            }
            // On a failed send the snapshot is dropped and the row goes back to pending for 30 s.
            serverIdByLocalId.remove(message.localMessageId)
            if (pendingMessageDao.getByLocalMessageId(message.localMessageId) == null) {
                logWarning(
                    "DirectSocketManager: outbox row " + message.localMessageId +
                        " vanished during a failed send"
                )
            }
            markAsPending(message.localMessageId)
        }
    }

    fun restart() {
        disconnect()
        reconnectAttempts = 0
        connect()
    }

    fun registerNetworkCallback() {
        val connectivityManager = DralarixApp.applicationContext.getSystemService(ConnectivityManager::class.java) ?: return
        runCatching {
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    val previous = activeNetwork
                    activeNetwork = network
                    // A switch to a different network restarts the socket; the first network or
                    // the same one only reconnects if disconnected.
                    if (previous != null && previous != network) {
                        if (running) restart()
                    } else {
                        reconnectIfDisconnected()
                    }
                }

                override fun onLost(network: Network) {
                    // Only the tracked network is cleared, so losing an older one after a switch
                    // is ignored.
                    if (activeNetwork == network) activeNetwork = null
                }
            })
        }.exceptionOrNull()?.let { logWarning("DirectSocketManager network callback: " + it.message) }
    }

    private suspend fun discardMessage(message: PendingDirectMessage) {
        // The upload service is told about the cancellation before the row and any local recording
        // are removed, then discarded fires.
        uploadService.addCancelled(message.localMessageId)
        pendingMessageDao.delete(message.localMessageId)
        deleteLocalFile(message)
        discardedFlow.emit(message.localMessageId)
    }

    fun discardDialog(dialogGuid: String?) {
        if (dialogGuid == null) return
        scope.launch {
            val userId = currentUserId() ?: return@launch
            // Removes the user's rows of the dialog under both guid orders.
            for (message in pendingMessageDao.getByDialogGuids(userId, parseIds(dialogGuid))) {
                discardMessage(message)
            }
        }
    }

    fun recordLatestServerId(dialogGuid: String, serverId: Long) {
        // An empty guid, which missing dialog guids become, and non-positive ids are not recorded.
        if (dialogGuid.isEmpty() || serverId <= 0L) return
        for (key in parseIds(dialogGuid)) {
            // Each key keeps the largest id seen: recording 5 then 3 leaves 5.
            latestServerIds.merge(key, serverId, maxReducer)
        }
    }
}

/**
 * Writes a warning under a fixed log tag.
 */
fun logWarning(message: String) {
    Log.w("itag", message)
}
