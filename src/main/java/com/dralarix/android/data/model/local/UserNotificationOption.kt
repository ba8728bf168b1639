package com.dralarix.android.data.model.local

/** One switch of a user's notification or mute sheet: what it is for, its title, and whether it is on (null: off). */
data class UserNotificationOption(
    val action: UserNotificationOptionAction,
    val value: String,
    val isEnable: Boolean?
)
