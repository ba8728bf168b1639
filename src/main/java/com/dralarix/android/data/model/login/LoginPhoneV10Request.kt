/*
 * Gson body for a phone login, carrying the number, an optional SMS preference and proof-of-work
 * client auth.
 */
package com.dralarix.android.data.model.login

import com.google.gson.annotations.SerializedName

data class LoginPhoneV10Request(
    @SerializedName("phone") val phone: String,
    @SerializedName("prefer_sms") val preferSms: Boolean? = null,
    @SerializedName("client_auth") val clientAuth: ClientAuth,
)
