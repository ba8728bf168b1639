/*
 * Persists pending direct messages. Single rows are read, upserted, deleted or updated by their
 * local message id, and the updates set a status, a next attempt time, or both. resetToPending
 * works on all of a user's rows at once. The list queries take a user id and narrow by a time or
 * by one or more dialog guids.
 */
package unnamed

import com.dralarix.database.model.direct.PendingDirectMessage

interface PendingMessageStore {
    suspend fun getByLocalMessageId(localMessageId: Long): PendingDirectMessage?
    suspend fun markFailed(localMessageId: Long, nextAttemptAt: Long)
    suspend fun resetToPending(userId: Long, nextAttemptAt: Long)
    suspend fun upsert(message: PendingDirectMessage)
    suspend fun delete(localMessageId: Long)
    suspend fun updatePayload(localMessageId: Long, payloadJson: String, status: String, nextAttemptAt: Long)
    suspend fun getInFlightForDialogs(userId: Long, dialogGuids: List<String>): List<PendingDirectMessage>
    suspend fun getDueUnconfirmed(userId: Long, dueBefore: Long): List<PendingDirectMessage>
    suspend fun updateStatus(localMessageId: Long, status: String, nextAttemptAt: Long)
    suspend fun getDuePending(userId: Long, now: Long): List<PendingDirectMessage>
    suspend fun getByDialogGuids(userId: Long, dialogGuids: List<String>): List<PendingDirectMessage>
    suspend fun getVisibleInChat(userId: Long, dialogGuid: String): List<PendingDirectMessage>
}
