package com.dralarix.android.data.model.login

import com.google.gson.annotations.SerializedName

/**
 * The answer to a code request: whether the number is new, how the code was sent and its timing.
 */
data class PhoneCodeResponse(
    @SerializedName("status") val status: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("new_user") val newUser: Boolean,
    @SerializedName("otp_type") val otpType: String?,
    @SerializedName("otp_expires_at_ms") val otpExpiresAtMs: Long?,
    @SerializedName("sms_allowed_at_ms") val smsAllowedAtMs: Long?,
) {
    fun toOtpTiming() = OtpTiming(otpExpiresAtMs, smsAllowedAtMs)
}
