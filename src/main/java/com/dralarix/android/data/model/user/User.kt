package com.dralarix.android.data.model.user

import unnamed.qb5

/**
 * Every property has a default, so User() builds with no arguments. The var flags such as
 * isSelected take part in equals and hashCode, so changing one after putting a User into a set or
 * map key breaks lookup.
 */
data class User(
    val id: Long? = null,
    var username: String? = null,
    val avatar: String? = null,
    val permalink: String? = null,
    val token: String = "",
    val profile_name: String = "",
    @qb5("block_by_user")
    var isBlockByUser: Boolean = false,
    val related: UserRelated? = null,
    val originalAvatar: String? = null,
    @qb5("follow_by_user")
    var isFollowByUser: Boolean = false,
    @qb5("follow_me")
    var isFollowMe: Boolean = false,
    @qb5("user_blocked_me")
    val isUserBlockedMe: Boolean = false,
    @qb5("request_follow")
    var isPendingRequest: Boolean = false,
    @qb5("is_private")
    val isPrivate: Boolean = false,
    @qb5("badges")
    var badges: List<Badges>? = null,
    @qb5("is_new_user")
    val isNewUser : Boolean = false,
    @qb5("is_bot")
    val isBot : Boolean = false,
    @qb5("is_chat_enable")
    var isChatEnable : Boolean? = null,
    @qb5("is_promoted")
    val isPromoted: Boolean = false,
    @qb5("story_state")
    val storyState: Int = 0,
    var isSelected: Boolean = false,
    @qb5("is_mute_story") var isMutedStory: Boolean = false,
    @qb5("is_mute_post") var isMutedPost: Boolean = false,
    @qb5("is_bell_story") var isBellStory: Boolean = false,
    @qb5("is_bell_post") var isBellPost: Boolean = false,

    val additionalData : UserAdditionalData? = null
)
