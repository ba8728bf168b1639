package com.dralarix.android.data.model.direct

import com.google.gson.annotations.SerializedName

/** What the app sends over the direct socket: a request type (1 = a chat message) and its message. */
data class ChatRequest(
    @SerializedName("request_type") val requestType: Int,
    val message: Message?
)
