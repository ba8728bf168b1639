/*
 * One queued direct message: serialized payload, optional local copy, status, and when the next
 * send attempt is due.
 */
package com.dralarix.database.model.direct

data class PendingDirectMessage(
    val localMessageId: Long,
    val userId: Long,
    val dialogGuid: String?,
    val payloadJson: String,
    val localMessageJson: String?,
    val status: String,
    val nextAttemptAt: Long,
    val createdAt: Long,
    val showInChat: Boolean
)
