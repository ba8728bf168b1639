/*
 * Mutable Gson model linking a user and a post to a promotion, with times and view count kept as
 * strings.
 */
package com.dralarix.database.model.post

import com.google.gson.annotations.SerializedName
import com.dralarix.database.model.user.User

data class Promote(

    @SerializedName("end")
    var endTime: String? = null,

    @SerializedName("start")
    var startTime: String? = null,

    @SerializedName("cnt_view")
    var viewCount: String? = null,

    var id: String? = null,

    @SerializedName("ended")
    var isExpired: Boolean = false,

    @SerializedName("ads_type")
    var adsType: Int = 0,

    var user: User? = null,
    var post: Post? = null

)
