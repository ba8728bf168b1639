/*
 * Gson model of device and app identifiers, with every field optional and null by default so
 * callers set only what they have.
 */
package com.dralarix.android.data.model.login

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName values are the snake_case JSON keys, so renaming a Kotlin property leaves the
 * JSON unchanged, but editing a key changes it.
 */
data class PhoneDataV10(
    @SerializedName("android_id") val androidId: String? = null,
    @SerializedName("unique_id") val uniqueId: String? = null,
    @SerializedName("mac_address") val macAddress: String? = null,
    @SerializedName("imei") val imei: String? = null,
    @SerializedName("os") val os: String? = null,
    @SerializedName("phone_brand") val phoneBrand: String? = null,
    @SerializedName("phone_model") val phoneModel: String? = null,
    @SerializedName("android_version") val androidVersion: String? = null,
    @SerializedName("app_version") val appVersion: String? = null,
    @SerializedName("package_name") val packageName: String? = null,
    @SerializedName("google_token") val googleToken: String? = null,
)
