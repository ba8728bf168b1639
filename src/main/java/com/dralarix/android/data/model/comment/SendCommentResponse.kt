package com.dralarix.android.data.model.comment

import com.dralarix.database.model.user.User
import com.google.gson.annotations.SerializedName

/**
 * The comment or reply just sent, as the server stored it.
 */
data class SendCommentResponse(
    @SerializedName("comment") val comment: String,
    @SerializedName("date") val date: Long,
    @SerializedName("id") val id: Long,
    @SerializedName("user") val user: User,
    @SerializedName("status") val status: Boolean
)
