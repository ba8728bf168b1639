/*
 * Holds one badge as read by Gson from JSON, where the keys badge_id and expire_time are renamed
 * and the other three keys match the property names.
 */
package com.dralarix.database.model.user

import com.google.gson.annotations.SerializedName

data class Badges(
    val sign: String,
    val link: String,
    val title: String,
    @SerializedName("badge_id") val badgeId: Int,
    @SerializedName("expire_time") val expireTime: String
)
