/*
 * Gson models of a direct message and its parts. A message may carry file details, reactions, and
 * the ids of a reply, post or story, and every one of these is optional.
 */
package com.dralarix.android.data.model.direct

import com.google.gson.annotations.SerializedName

/** The body of a direct message: what is sent over the socket and what MessageInfo carries. */
data class Message(
    val type: String? = null,
    val text: String? = null,
    val to: Long? = null,
    val receiver: Long? = null,
    @SerializedName("file_info") var fileInfo: FileInfo? = null,
    var reaction: List<Reaction>? = null,
    val story_react_pk: Long? = null,
    val reply_to: Long? = null,
    val post_id: Long? = null,
    val story_id: Long? = null,
    val emoji: String? = null,
    val message_id: Long? = null
) {
    /**
     * Keys without SerializedName match the property names. Width and height fall back to 0, and
     * the calculated sizes can be changed after creation.
     */
    data class FileInfo(
        @SerializedName("content_type") val contentType: String? = null,
        val duration: Int? = null,
        val filename: String? = null,
        val dimension: String? = null,
        @SerializedName("mime_type") val mimeType: String? = null,
        @SerializedName("preview_url") val previewUrl: String? = null,
        @SerializedName("file_url") val fileUrl: String? = null,
        val size: Int? = null,
        val uid: String? = null,
        val guid: String? = null,
        @SerializedName("dialog_guid") val dialogGuid: String? = null,
        val width: Int = 0,
        val height: Int = 0,
        var calculatedWidth: Int = 0,
        var calculatedHeight: Int = 0
    ) {
        /**
         * Gson skips transient fields, so these flags are never written to or read from JSON.
         */
        @Transient var isPlaying: Boolean = false
        @Transient var isDownload: Boolean = false
    }

    data class Reaction(
        @SerializedName("user_id") val userId: Long? = null,
        val emoji: String? = null
    )

    /**
     * Unlike Reaction, it also carries the message id.
     */
    data class DeleteReaction(
        @SerializedName("user_id") val userId: Long? = null,
        val message_id: Long? = null,
        val emoji: String? = null
    )
}
