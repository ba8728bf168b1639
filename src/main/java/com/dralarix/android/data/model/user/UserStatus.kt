package com.dralarix.android.data.model.user

/** Whether a chat's other side is connected. */
enum class UserStatus { ONLINE, OFFLINE }

/** The recipient's status as the chat screen shows it. */
data class RecipientStatus(val user_status: UserStatus)
