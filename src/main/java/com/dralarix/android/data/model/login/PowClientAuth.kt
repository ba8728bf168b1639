/*
 * Gson model of a proof-of-work answer, pairing a challenge id with the nonce string given for it.
 */
package com.dralarix.android.data.model.login

import com.google.gson.annotations.SerializedName

data class PowClientAuth(
    @SerializedName("challenge_id") val challengeId: String,
    @SerializedName("nonce") val nonce: String,
)
