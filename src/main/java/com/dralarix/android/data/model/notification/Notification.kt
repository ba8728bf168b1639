package com.dralarix.android.data.model.notification

import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User
import com.google.gson.annotations.SerializedName

/**
 * One notification: who did what (type) to which post, and when.
 */
data class Notification(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("text")
    val text: String?,
    @SerializedName("date")
    val date: Long,
    @SerializedName("actor")
    val actor: User,
    @SerializedName("post")
    val post: Post?,
    val user_id: Long?,
    val object_id: Long?
)
