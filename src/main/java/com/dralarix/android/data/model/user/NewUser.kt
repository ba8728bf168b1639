/*
 * User profile record with identity, relationship flags in both directions, follower and post
 * counts, and a related object.
 */
package com.dralarix.android.data.model.user

import com.google.gson.annotations.SerializedName
import com.dralarix.database.model.post.Related

/**
 * Gson fills followerCount and followingCount from cnt_follower and cnt_following, while cnt_post
 * keeps its field name.
 */
data class NewUser(
    val id: Long,
    val username: String,
    val profileName: String,
    val blockByUser: Boolean,
    val userBlockedMe: Boolean,
    val followByUser: Boolean,
    val isChatEnable: Boolean,
    @SerializedName("cnt_follower")
    val followerCount: Int,
    @SerializedName("cnt_following")
    val followingCount: Int,
    val requestFollow: Boolean,
    val isPrivate: Boolean,
    val permalink: String,
    val related: Related,
    val token: String,
    val cnt_post: Int,
    val avatar: String
)
