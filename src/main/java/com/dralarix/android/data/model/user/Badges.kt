package com.dralarix.android.data.model.user

import unnamed.qb5

/**
 * Every field is required and non-null; expireTime stays a plain String.
 */
data class Badges(val sign: String, val link: String, val title: String,
                  @qb5("badge_id") val badgeId:Int,
                  @qb5("expire_time") val expireTime: String)
