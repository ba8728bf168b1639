/*
 * Session record of device details and location; only lastOnline can change after construction.
 */
package com.dralarix.android.data.model.user

data class ActiveSessionModel(
    val id: Int,
    val deviceName: String,
    val deviceType: String,
    val deviceVersion: String,
    val location: String,
    var lastOnline: Long,
    val current: Boolean,
    val userId: Int
)
