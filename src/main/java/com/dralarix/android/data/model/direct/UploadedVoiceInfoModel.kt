/*
 * Maps an upload response for a voice file from JSON and turns it into a message file entry. The
 * extension below copies only content type, duration, filename, MIME type, file URL, size and uid
 * into Message.FileInfo, so the other fields go no further than this model.
 */
package com.dralarix.android.data.model.direct

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key missing from the JSON stays null. Key
 * spelling must match the server exactly, mixing snake_case with "ID" and "CreatedAt".
 */
data class UploadedVoiceInfoModel(
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("CreatedAt") val createdAt: String? = null,
    @SerializedName("DeletedAt") val deletedAt: Any? = null,
    @SerializedName("dialog_guid") val dialogGuid: String? = null,
    @SerializedName("dimension") val dimension: String? = null,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("filename") val filename: String? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("history_id") val historyId: Int? = null,
    @SerializedName("ID") val id: Int? = null,
    @SerializedName("mime_type") val mimeType: String? = null,
    @SerializedName("preview_url") val previewUrl: String? = null,
    @SerializedName("file_url") val fileUrl: String? = null,
    @SerializedName("size") val size: Int? = null,
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("UpdatedAt") val updatedAt: String? = null,
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("width") val width: Int? = null
)

/** Values the upload model does not provide are left null or 0. */
fun UploadedVoiceInfoModel.convertToMessageFileInfo(): Message.FileInfo = Message.FileInfo(
    contentType = contentType,
    duration = duration,
    filename = filename,
    mimeType = mimeType,
    fileUrl = fileUrl,
    size = size,
    uid = uid
)
