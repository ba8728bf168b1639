/*
 * Holds the fields of a post-arrival notification payload so one JSON object can be read with
 * either Gson or kotlinx.serialization. Gson matches keys through @SerializedName, while
 * kotlinx.serialization uses @SerialName where present and otherwise the Kotlin property name.
 * Every snake_case key therefore carries both annotations, and single-word keys such as "hash" or
 * "url" need only the Gson one. All fields are nullable and default to null, except width.
 */
package com.dralarix.database.model.notification

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, any key absent from the JSON takes its null default, so a payload
 * with only "width" still decodes. Because width has no default and is non-null, decoding fails
 * when "width" is missing. Unknown keys are rejected unless the Json instance ignores them. The
 * data class gives value-based equals and copy across all thirty-one properties.
 */
@Serializable
data class PostArrivedNotification(
    @SerializedName("actions")
    val actions: Int? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("category_id")
    @SerialName("category_id")
    val categoryId: Int? = null,
    @SerializedName("cnt_comment")
    @SerialName("cnt_comment")
    val cntComment: Int? = null,
    @SerializedName("cnt_like")
    @SerialName("cnt_like")
    val cntLike: Int? = null,
    @SerializedName("comment_disabled")
    @SerialName("comment_disabled")
    val commentDisabled: Boolean? = null,
    @SerializedName("content_type")
    @SerialName("content_type")
    val contentType: String? = null,
    @SerializedName("create")
    val create: String? = null,
    @SerializedName("create_date")
    @SerialName("create_date")
    val createDate: String? = null,
    @SerializedName("device")
    val device: Int? = null,
    @SerializedName("hash")
    val hash: String? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("in_explore")
    @SerialName("in_explore")
    val inExplore: Int? = null,
    @SerializedName("is_ads")
    @SerialName("is_ads")
    val isAds: Int? = null,
    @SerializedName("like")
    val like: Int? = null,
    @SerializedName("report")
    val report: Int? = null,
    @SerializedName("show_in_default")
    @SerialName("show_in_default")
    val showInDefault: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("timestamp")
    val timestamp: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("user_id")
    @SerialName("user_id")
    val userId: Int? = null,
    @SerializedName("video_duration")
    @SerialName("video_duration")
    val videoDuration: Int? = null,
    @SerializedName("video_h")
    @SerialName("video_h")
    val videoH: Int? = null,
    @SerializedName("video_hw")
    @SerialName("video_hw")
    val videoHw: String? = null,
    @SerializedName("video_url")
    @SerialName("video_url")
    val videoUrl: String? = null,
    @SerializedName("video_w")
    @SerialName("video_w")
    val videoW: Int? = null,
    @SerializedName("view")
    val view: Int? = null,
    @SerializedName("width")
    val width: Int
)
