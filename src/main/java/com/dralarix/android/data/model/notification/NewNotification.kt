/*
 * Serializable notification holding a type code, timestamp, optional text and comment, and its
 * actor.
 */
package com.dralarix.android.data.model.notification

import kotlinx.serialization.Serializable

@Serializable
class NewNotification(
    val type: Int,
    val text: String? = null,
    val date: Long,
    val comment: String? = null,
    val user_id: Long = 0,
    val actor: NewUser
)
