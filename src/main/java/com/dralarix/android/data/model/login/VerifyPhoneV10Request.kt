/*
 * Body of a phone verification: the phone, its code, an optional token, the client auth and extra
 * data.
 */
package com.dralarix.android.data.model.login

import com.google.gson.annotations.SerializedName

data class VerifyPhoneV10Request(
    @SerializedName("phone") val phone: String,
    @SerializedName("code") val code: String,
    @SerializedName("token") val token: String? = null,
    @SerializedName("client_auth") val clientAuth: ClientAuth,
    @SerializedName("data") val data: PhoneDataV10,
)
