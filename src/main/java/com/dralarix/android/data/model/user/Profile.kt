package com.dralarix.android.data.model.user

import unnamed.qb5

/**
 * Every field is nullable and defaults to null, so Profile() is valid and readers must handle
 * absent values; only var fields can change after construction.
 */
data class Profile(
        val banned: Boolean? = null,
        var bio: String? = null,
        @qb5("cnt_follower") val followerCount: Int? = null,
        @qb5("cnt_following") val followingCount: Int? = null,
        @qb5("cnt_post") val PostCount: Int? = null,
        val cnt_like: Int? = null,
        val cover: String? = null,
        var credit: Int? = null,
       @qb5("date_joined") val dateJoined: String? = null,
        val is_active: String? = null,
        var isPrivate: Boolean? = null,
        var isPhonePublic: Boolean? = null,
       @qb5("jens") var gender: String? = null,
        var name: String? = null,
        val score: Int? = null,
        var inviteCode: String? = null,
       @qb5("email_address") var emailAddress: String? = null,
      @qb5("phone_number") var phoneNumber: String? = null
)
