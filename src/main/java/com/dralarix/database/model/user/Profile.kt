/*
 * Holds a user's profile for Gson to read from or write to JSON. The val fields are fixed once
 * built, while the var fields can be edited in place. Every field defaults to null except
 * totalCount, which defaults to 0.
 */
package com.dralarix.database.model.user

import com.google.gson.annotations.SerializedName

data class Profile(
    val banned: Boolean? = null,
    var bio: String? = null,
    @SerializedName("birth_date") var birthdate: String? = null,
    var province: Int? = null,
    var interests: String? = null,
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
    @SerializedName("phone_number") var phoneNumber: String? = null,
    var relatedFans: List<User>? = null,
    @SerializedName("total_count") var totalCount: Int = 0,
    var userId: Long? = null
)
