package unnamed

import com.dralarix.android.data.model.direct.Message

/**
 * An outbox row's payload: the socket request (requestType and message, or rawJson as is), and for
 * an attachment still to upload its local uri and upload type (IMAGE or VOICE).
 */
data class DirectMessageRequest(
    val requestType: Int,
    val message: Message,
    val rawJson: String? = null,
    val localUri: String? = null,
    val uploadType: String? = null
)
