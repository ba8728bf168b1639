package com.dralarix.android.data.model.comment

import com.google.gson.annotations.SerializedName

/**
 * The answer to a comment like or unlike.
 */
class LikeCommentResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String
)
