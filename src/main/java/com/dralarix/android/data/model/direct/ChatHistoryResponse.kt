package com.dralarix.android.data.model.direct

import com.dralarix.database.model.post.Meta
import com.google.gson.annotations.SerializedName

/** A page of a dialog's messages. */
data class ChatHistoryResponse(
    val meta: Meta? = null,
    @SerializedName("objects") val items: List<MessageInfo> = emptyList()
)
