/*
 * Gson serializes the list of user ids under the key users.
 */
package com.dralarix.android.data.model.user

import com.google.gson.annotations.SerializedName

data class FollowAllRequest(
    @SerializedName("users")
    val users: List<Long>
)
