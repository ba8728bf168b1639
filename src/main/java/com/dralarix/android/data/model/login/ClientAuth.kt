/*
 * Gson model of the client auth block in a login request, with the method defaulting to "pow".
 */
package com.dralarix.android.data.model.login

import com.google.gson.annotations.SerializedName

data class ClientAuth(
    @SerializedName("method") val method: String = "pow",
    @SerializedName("pow") val pow: PowClientAuth,
)
