/*
 * Gson model of an uploaded chat file, turned into a message's file details by the extension
 * below.
 */
package com.dralarix.android.data.model.direct

import com.google.gson.annotations.SerializedName

/** A chat image registered on the server after its upload (same keys as UploadedVoiceInfoModel). */
data class UploadedFileInfoModel(
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("dialog_guid") val dialogGuid: String? = null,
    @SerializedName("dimension") val dimension: String? = null,
    @SerializedName("filename") val filename: String? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("ID") val id: Int? = null,
    @SerializedName("mime_type") val mimeType: String? = null,
    @SerializedName("preview_url") val previewUrl: String? = null,
    @SerializedName("file_url") val fileUrl: String? = null,
    @SerializedName("size") val size: Int? = null,
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("width") val width: Int? = null
)

/**
 * Copies the shared fields one to one and drops id. A missing width or height becomes 0, so a null
 * width gives FileInfo.width 0. Duration, guid and the calculated sizes keep their defaults.
 */
fun UploadedFileInfoModel.convertToMessageFileInfo(): Message.FileInfo = Message.FileInfo(
    contentType = contentType,
    filename = filename,
    dimension = dimension,
    mimeType = mimeType,
    previewUrl = previewUrl,
    fileUrl = fileUrl,
    size = size,
    uid = uid,
    dialogGuid = dialogGuid,
    width = width ?: 0,
    height = height ?: 0
)
