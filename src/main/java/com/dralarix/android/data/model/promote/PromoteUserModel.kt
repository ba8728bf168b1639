package com.dralarix.android.data.model.promote

import com.google.gson.annotations.SerializedName

/**
 * The body of a profile promotion: the user and the number of views bought.
 */
data class PromoteUserModel(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("view") val view: Long
)
