/*
 * Describes a user as read from JSON through Gson. Annotated properties read snake_case keys such
 * as follow_by_user, and the rest read keys matching their property names. The relationship, mute
 * and bell flags are vars so they can be changed after parsing.
 */
package com.dralarix.database.model.user

import com.dralarix.android.data.model.user.UserRelated
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson can call it,
 * so keys missing from the JSON keep these defaults. isChatEnable is the only nullable Boolean
 * flag, so an absent value stays null instead of becoming false.
 */
data class User(
    val id: Long? = null,
    var username: String? = null,
    val avatar: String? = null,
    val permalink: String? = null,
    val token: String = "",
    val profile_name: String = "",

    @SerializedName("block_by_user")
    var isBlockByUser: Boolean = false,
    val related: UserRelated? = null,
    val originalAvatar: String? = null,

    @SerializedName("follow_by_user")
    var isFollowByUser: Boolean = false,

    @SerializedName("follow_me")
    var isFollowMe: Boolean = false,

    @SerializedName("user_blocked_me")
    val isUserBlockedMe: Boolean = false,

    @SerializedName("request_follow")
    var isPendingRequest: Boolean = false,

    @SerializedName("is_private")
    val isPrivate: Boolean = false,

    @SerializedName("badges")
    var badges: List<Badges>? = null,

    @SerializedName("is_new_user")
    val isNewUser: Boolean = false,

    @SerializedName("is_bot")
    val isBot: Boolean = false,

    @SerializedName("is_official")
    val isOfficial: Boolean = false,

    @SerializedName("is_chat_enable")
    var isChatEnable: Boolean? = null,

    @SerializedName("is_promoted")
    val isPromoted: Boolean = false,

    @SerializedName("story_state")
    val storyState: Int = 0,

    var isSelected: Boolean = false,

    @SerializedName("is_mute_story")
    var isMutedStory: Boolean = false,
    @SerializedName("is_mute_post")
    var isMutedPost: Boolean = false,
    @SerializedName("is_bell_story")
    var isBellStory: Boolean = false,
    @SerializedName("is_bell_post")
    var isBellPost: Boolean = false,

    val additionalData: UserAdditionalData? = null,

    @SerializedName("api_links")
    val apiLinks: ApiLinks? = null
)
