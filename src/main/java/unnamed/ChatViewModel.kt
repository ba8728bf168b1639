package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.data.model.direct.DialogChat
import com.dralarix.android.data.model.direct.Message
import com.dralarix.android.data.model.direct.MessageInfo
import com.dralarix.android.data.model.direct.SocketResponse
import com.dralarix.android.data.model.user.RecipientStatus
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo
import com.dralarix.database.utils.UserSettings
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One dialog: its history, the messages and signals (typing, seen, deletes) that arrive over the
 * direct socket, and what the user sends through the socket's outbox.
 */
class ChatViewModel(
    private val chatRepository: ChatRepository,
    private val userRepository: UserRepository2,
    private val directSocketManager: DirectSocketManager
) : BaseViewModel() {

    lateinit var chatGuid: String
    var isErrorShown = false
    private var recipientId: Long? = null
    private var historyLoaded = false
    private var nextHistoryUrl: String? = null
    private var typingTimeout: Job? = null
    private val gson = Gson()

    private val recipient = MutableLiveData<User>()
    private val status = MutableLiveData<RecipientStatus>()
    private val messageEvents = MutableLiveData<Event<List<MessageInfo>>>()
    private val connectedEvents = MutableLiveData<Event<Boolean>>()
    private val socketStateEvents = MutableLiveData<Event<Any?>>()
    private val seenEvents = MutableLiveData<Event<Boolean>>()
    private val typingEvents = MutableLiveData<Event<Boolean>>()
    val errorMessage = MutableLiveData<Event<String?>>()
    val generalError = MutableLiveData<Event<String?>>()
    val reloadEvent = MutableLiveData<Event<Boolean>>()
    val deletedMessage = MutableLiveData<Event<SocketResponse>>()

    fun recipientUser(): LiveData<User> = recipient
    fun recipientStatus(): LiveData<RecipientStatus> = status
    fun messages(): LiveData<Event<List<MessageInfo>>> = messageEvents
    fun socketConnected(): LiveData<Event<Boolean>> = connectedEvents
    fun socketState(): LiveData<Event<Any?>> = socketStateEvents
    fun seenState(): LiveData<Event<Boolean>> = seenEvents
    fun typingState(): LiveData<Event<Boolean>> = typingEvents

    init {
        viewModelScope.launch {
            directSocketManager.connected.collect {
                connectedEvents.value = Event(it)
                if (it && ::chatGuid.isInitialized) socketStateEvents.value = Event(chatGuid)
            }
        }
        viewModelScope.launch { directSocketManager.reconnected.collect { reloadEvent.value = Event(true) } }
        viewModelScope.launch { directSocketManager.echoes.collect { handleSocketText(it.text) } }
    }

    suspend fun fetchRecipient(userId: Long) {
        recipientId = userId
        dialogChat = DialogChat(userId, chatGuid)
        val info = safeCall({ userRepository.getUserInfo(userId.toString()) }) as? UserInfo ?: return
        recipient.value = info.user
    }

    fun openSocket() = directSocketManager.start()

    fun disconnect() = directSocketManager.stop()

    private val blockedEvents = MutableLiveData<Event<Boolean>>()
    fun getBlockedEvents() = blockedEvents
    fun getBlockResult() = blockedEvents
    fun getUserRepository() = userRepository
    fun getDirectSocketManager() = directSocketManager
    fun getDialogChat() = dialogChat
    fun getCurrentUserLiveData(): LiveData<User> = recipient
    fun getUserLiveData(): LiveData<User> = recipient
    fun handleBlockSuccess(message: String?) = postSuccess(message)
    fun handleBlockError(message: String?) = showErrorMessage(message)

    /** Blocks the recipient (BlockUserCoroutine); the dialog's unsent messages are dropped. */
    fun blockUser(userId: Long) {
        viewModelScope.launch { BlockUserCoroutine(this@ChatViewModel, userId)() }
    }

    /** Opens the socket and, the first time, loads the history; the dialog is marked seen. */
    fun refresh() {
        openSocket()
        if (!historyLoaded) reloadChat()
        sendRequest(TYPE_SEEN, Message(to = recipientId))
    }

    /** Loads the newest page of the dialog's history. */
    fun reloadChat() {
        viewModelScope.launch {
            val url = ApiEndpoints.getInstance().dialogHistoryUrl.format(chatGuid)
            val history = safeCall({ chatRepository.fetchChatHistory(url) }, onError = { generalError.value = Event(it) })
                ?: return@launch
            historyLoaded = true
            isLoadingHistory = false
            chatEmptyEvents.value = history.items.isEmpty()
            clearHistoryEvent.value = Event(history.items.isEmpty())
            nextHistoryUrl = history.meta?.next
            messageEvents.value = Event(history.items)
        }
    }

    /** Loads the next older page of the history, once per page. */
    fun loadMoreHistory() {
        val url = nextHistoryUrl ?: return
        nextHistoryUrl = null
        viewModelScope.launch {
            val history = safeCall({ chatRepository.fetchChatHistory(url) }) ?: run {
                nextHistoryUrl = url
                return@launch
            }
            nextHistoryUrl = history.meta?.next
            messageEvents.value = Event(history.items)
        }
    }

    fun sendMessage(text: String) {
        if (text.isBlank()) return
        sendRequest(TYPE_MESSAGE, Message(type = "TEXT", text = text, to = recipientId), true)
    }

    fun sendTyping(typing: Boolean) {
        if (typing) sendRequest(TYPE_TYPING, Message(to = recipientId))
    }

    private fun sendRequest(type: Int, message: Message, showInChat: Boolean = false) {
        if (message.to == null) return
        directSocketManager.sendMessage(DirectMessageRequest(type, message), chatGuid, showInChat = showInChat)
    }

    /** A socket text of this dialog: a message (type 1) or a signal of the other side. */
    private fun handleSocketText(text: String) {
        val json = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        val guid = json.get("dialog_guid")?.takeIf { it.isJsonPrimitive }?.asString ?: return
        if (!::chatGuid.isInitialized || !sameDialog(guid, chatGuid)) return
        val type = json.get("type")?.asInt
        if (type == TYPE_MESSAGE) {
            val info = gson.fromJson(text, MessageInfo::class.java)
            messageEvents.value = Event(listOf(info))
            val mine = info.user_id == UserSettings.user.id
            seenEvents.value = Event(false)
            if (!mine) sendRequest(TYPE_SEEN, Message(to = recipientId))
            return
        }
        val response = gson.fromJson(text, SocketResponse::class.java)
        if (response.user_id == UserSettings.user.id) return
        when (type) {
            TYPE_SEEN -> seenEvents.value = Event(true)
            TYPE_DELETE -> deletedMessage.value = Event(response)
            TYPE_TYPING -> {
                typingEvents.value = Event(true)
                typingTimeout?.cancel()
                typingTimeout = viewModelScope.launch {
                    delay(3000)
                    typingEvents.value = Event(false)
                }
            }
        }
    }

    /** Two guids of one dialog ("PRIVATE:7:3", "dm:3:7") name the same two users. */
    private fun sameDialog(a: String, b: String) = a.split(":").drop(1).toSet() == b.split(":").drop(1).toSet()

    /** The dialog this model is on: the conversation's, or the one a share sheet was opened from (none from a post or a story). */
    @get:JvmName("getSharedDialogChat")
    @set:JvmName("setSharedDialogChat")
    var dialogChat: DialogChat? = null

    /** True while the history is cleared and not loaded again: a share sheet's state, which sends. */
    var isLoadingHistory = false

    /** Whether the history loaded last was empty. */
    val chatEmptyEvents = MutableLiveData<Boolean>()
    val clearHistoryEvent = MutableLiveData<Event<Boolean>>()

    private var inStoryMode = false

    fun storyMode() {
        inStoryMode = true
    }

    fun resetStoryMode() {
        inStoryMode = false
    }

    /** Forgets the loaded history; the next refresh loads it again. */
    fun clearChatHistory() {
        historyLoaded = false
        isLoadingHistory = true
    }

    /** Sends a post to user's dialog as a pinned message, with text. */
    fun sendPinnedMessage(user: User, text: String, postId: Long) =
        sendTo(user, Message(type = "PIN", text = text, to = user.id, post_id = postId))

    /** Forwards a message to user's dialog. */
    fun sendMessage(message: Message?, user: User) = message?.let { sendTo(user, it.copy(to = user.id)) }

    /** Sends text to user's dialog as a reply to the story storyId. */
    fun sendStoryReply(user: User, text: String, storyId: Long) =
        sendTo(user, Message(type = "STORY_REPLY", text = text, to = user.id, story_react_pk = storyId))

    private fun sendTo(user: User, message: Message) {
        openSocket()
        directSocketManager.sendMessage(DirectMessageRequest(TYPE_MESSAGE, message), "PRIVATE:${UserSettings.user.id}:${user.id}")
    }

    companion object {
        fun notifySuccess(vm: ChatViewModel, message: String?) = vm.handleBlockSuccess(message)
        fun notifyError(vm: ChatViewModel, message: String?) = vm.handleBlockError(message)
        const val TYPE_MESSAGE = 1
        const val TYPE_TYPING = 2
        const val TYPE_SEEN = 3
        const val TYPE_DELETE = 4
    }
}
