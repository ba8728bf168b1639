package com.dralarix.android.data.model.notification

import com.dralarix.database.model.user.User
import com.google.gson.annotations.SerializedName

/**
 * The pending follow requests: their count and the latest requester.
 */
data class FollowRequest(
    @SerializedName("cnt_requests")
    val count: Int,
    @SerializedName("user")
    val user: User?
)
