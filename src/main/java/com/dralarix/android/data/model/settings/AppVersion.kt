package com.dralarix.android.data.model.settings

import com.google.gson.annotations.SerializedName

/**
 * The newest app version the server offers (the startup data's "app_version").
 */
data class AppVersion(
    @SerializedName("name")
    val message: String?,
    @SerializedName("version")
    val version: String?,
    @SerializedName("version_code")
    val versionCode: String?,
    @SerializedName("file")
    val directPath: String?
)
