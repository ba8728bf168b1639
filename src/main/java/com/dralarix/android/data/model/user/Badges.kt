/*
 * Holds one user badge parsed by Gson; badge_id and expire_time come from snake_case JSON keys.
 */
package com.dralarix.android.data.model.user

import com.google.gson.annotations.SerializedName

data class Badges(val sign: String, val link: String, val title: String,
                  @SerializedName("badge_id") val badgeId:Int,
                  @SerializedName("expire_time") val expireTime: String)
