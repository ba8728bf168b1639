/*
 * Gson model of a proof-of-work challenge, made up of an id, a prefix string and an integer
 * difficulty.
 */
package com.dralarix.android.data.model.login

import com.google.gson.annotations.SerializedName

data class PowChallenge(
    @SerializedName("challenge_id") val challengeId: String,
    @SerializedName("prefix") val prefix: String,
    @SerializedName("difficulty") val difficulty: Int,
)
