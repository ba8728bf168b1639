/*
 * Holds a user's profile read by Gson; every field is nullable and defaults to null, so a key
 * missing from the JSON leaves its field null.
 */
package com.dralarix.android.data.model.user

import com.google.gson.annotations.SerializedName

data class Profile(
        val banned: Boolean? = null,
        var bio: String? = null,
        @SerializedName("cnt_follower") val followerCount: Int? = null,
        @SerializedName("cnt_following") val followingCount: Int? = null,
        @SerializedName("cnt_post") val PostCount: Int? = null,
        val cnt_like: Int? = null,
        val cover: String? = null,
        var credit: Int? = null,
       @SerializedName("date_joined") val dateJoined: String? = null,
        val is_active: String? = null,
        var isPrivate: Boolean? = null,
        var isPhonePublic: Boolean? = null,
       @SerializedName("jens") var gender: String? = null,
        var name: String? = null,
        val score: Int? = null,
        var inviteCode: String? = null,
       @SerializedName("email_address") var emailAddress: String? = null,
      @SerializedName("phone_number") var phoneNumber: String? = null
)
