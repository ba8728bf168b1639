/*
 * Comment record mapped with Gson, where each SerializedName sets the JSON key, so Kotlin names
 * such as text can differ from the key used in the data (comment).
 */
package com.dralarix.database.model.post

import com.google.gson.annotations.SerializedName
import com.dralarix.database.model.user.User

data class RelatedComment(
    @SerializedName("comment")
    var text: String,
    @SerializedName("date")
    var date: Long,
    @SerializedName("id")
    var id: Long,
    @SerializedName("like_count")
    var like_count: Int,
    @SerializedName("reply_count")
    var replyCount: Int,
    @SerializedName("like_by_user")
    var like_by_user: Boolean,
    @SerializedName("user")
    var user: User,
    @SerializedName("post_owner_id")
    var postOwnerId: Long,
    @Transient
    var mentionPost: Post? = null,
    @Transient
    var isPostDeleted: Boolean? = null,

    )
