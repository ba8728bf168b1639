package com.dralarix.android.data.model.notification

import com.dralarix.database.model.post.Meta
import com.google.gson.annotations.SerializedName

/**
 * One page of notifications, with the pending follow requests.
 */
data class NotificationListResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("objects")
    val objects: List<Notification>?,
    @SerializedName("follow_requests")
    val followRequests: FollowRequest?
)
