package com.dralarix.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * The plain answer of a request: whether it succeeded and the server's message.
 */
data class BasicResponse(
    @SerializedName("status") val isSuccess: Boolean = false,
    @SerializedName("message") val message: String? = null
)
