/*
 * Gson models of the startup data and two nested parts. StartupConfiguration carries the ads
 * config and the media limits, and AlternativeLogo carries the logo pair. Gson does not apply
 * Kotlin defaults or nullability here, so a missing Int, Long or Boolean key reads as 0 or false.
 */
package com.dralarix.android.data.model.settings

import com.dralarix.android.data.AdsConfig
import com.dralarix.android.data.Package
import com.google.gson.annotations.SerializedName

/**
 * The startup data: notification count, app version, credit, ads flags and the upload limits.
 */
data class StartupDataResponse(
    @SerializedName("notif_count")
    val notificationCount: Int,
    @SerializedName("app_version")
    val appVersion: AppVersion?,
    @SerializedName("dns_cache_enabled")
    val isDnsCacheEnabled: Boolean?,
    @SerializedName("credit")
    val credit: Int?,
    @SerializedName("invite_code")
    val inviteCode: String?,
    @SerializedName("show_ads")
    val showAds: Boolean,
    @SerializedName("show_native_ads")
    val showNativeAds: Boolean,
    @SerializedName("packages")
    val adsPackages: List<Package>?,
    @SerializedName("configuration")
    val configuration: StartupConfiguration,
    val alternative_logo: AlternativeLogo?,
    @SerializedName("provinces")
    val provinces: List<String>?
)

/**
 * Keys are upper-case setting names. Durations are in seconds and sizes in bytes, so a size limit
 * of 52428800 means 50 × 1024 × 1024 bytes.
 */
data class StartupConfiguration(
    @SerializedName("ADVERTISEMENT")
    val adsConfig: AdsConfig,
    @SerializedName("VIDEO_CONVERT_FFMPEG_COMMAND")
    val videoConvertCommand: String?,
    @SerializedName("STORY_CONVERT_FFMPEG_COMMAND")
    val storyConvertCommand: String?,
    @SerializedName("VIDEO_DURATION_LIMIT_SECONDS")
    val maxVideoDurationInSecond: Int,
    @SerializedName("VIDEO_SIZE_LIMIT_BYTES")
    val maxVideoSizeInBytes: Long,
    @SerializedName("VIDEO_CONVERT_SIZE_LIMIT_BYTES")
    val videoConvertSizeLimitInByte: Long,
    @SerializedName("STORY_DURATION_LIMIT_SECONDS")
    val maxStoryDurationInSecond: Int,
    @SerializedName("STORY_SIZE_LIMIT_BYTES")
    val maxStorySizeInBytes: Long,
    @SerializedName("STORY_CONVERT_SIZE_LIMIT_BYTES")
    val storyConvertSizeLimitInByte: Long,
    @SerializedName("HASHTAG_TRENDS_IN_SUBMIT_POST_ENABLED")
    val isHashtagTrendsEnabled: Boolean,
    @SerializedName("POST_TEXT_MAX_LENGTH")
    val maxPostTextLength: Int?,
    @SerializedName("COMMENT_MAX_LENGTH")
    val maxCommentLength: Int?,
    @SerializedName("SHOW_FREE_WIS_BUTTON")
    val showFreeWisButton: Boolean
)

/**
 * Two logo values, one for night mode and one for normal mode, and either may be null. The
 * parent's alternative_logo has no SerializedName, so it is read by its property name.
 */
data class AlternativeLogo(
    @SerializedName("night")
    val night: String?,
    @SerializedName("normal")
    val normal: String?
)
