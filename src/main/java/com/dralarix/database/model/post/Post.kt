/*
 * Holds one post as received in JSON, together with its author, media, counters and related users
 * and comments. Gson maps the keys named in @SerializedName, such as cnt_like or timestamp, onto
 * differently named properties, and matches the rest through the field naming policy of the Gson
 * instance. The var properties let counters, pin state and collection state change in place after
 * parsing.
 */
package com.dralarix.database.model.post

import com.google.gson.annotations.SerializedName
import com.dralarix.database.model.user.User

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, so changing a
 * var such as likeCount changes equality. Defaults such as collectionId = 0 apply only when the
 * Kotlin constructor actually runs.
 */
data class Post(
    val id: Long,
    val uid: String,
    val actions: Int?,
    var category: Category?,
    var categoryId: Int?,
    val cntComment: Int,

    @SerializedName("cnt_like")
    var likeCount: Int,
    @SerializedName("is_pinned")
    var isPinned: Boolean,
    @SerializedName("seo")
    var seo: Seo?,
    val cntView: Int,
    var commentDisabled: Boolean,
    val contentType: ContentType,
    val create: String?,
    val createDate: String?,
    val device: Int?,
    val hash: String?,
    val height: Int?,
    val image: String?,
    val images: PostImage,
    @SerializedName("is_ad")
    val isAdvertise: Boolean?,
    @SerializedName("reason_title")
    var reasonTitle: String? = null,
    val isAds: Int?,
    val isNewUser: Boolean?,
    val lastComments: List<Any>?,
    var like: Int?,
    var reShare: Int?,
    var likeWithUser: Boolean,
    val mlt: Any?,
    val permalink: Permalink,
    val report: Int?,
    val showInDefault: Int?,
    val status: Int?,
    var text: String?,
    @SerializedName("timestamp")
    val date: Int?,
    var title: String?,
    val url: String?,
    val user: User,
    val userId: Int?,
    val videoDuration: Int?,
    val videoHw: String?,
    var videoUrl: String?,
    @SerializedName("video_w")
    val videoWidth: Int?,
    @SerializedName("video_h")
    val videoHeight: Int?,
    val view: Int?,
    val width: Int?,
    var slides: List<Slide>,
    var isInCollection: Boolean = false,
    var collectionId: Long = 0,
    var lostFiles: List<LostFiles>?,
    @SerializedName("related_likes")
    var relatedLikes: List<User>?,
    @SerializedName("related_comments")
    var relatedComment: List<RelatedComment>?,
    var relatedFans: List<User>?,
    @SerializedName("cnt_reshare")
    var reShareCount: Int = 0,
    @SerializedName("is_reshared_by_me")
    var reSharedByMe: Boolean = false
)
