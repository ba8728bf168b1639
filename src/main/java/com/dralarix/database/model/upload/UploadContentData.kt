/*
 * Holds one upload entry: its status, text fields, slides, media, owner, timestamp and byte
 * counters, serializable through kotlinx.serialization. The primary constructor takes the stored
 * fields, and a secondary one also sets progress. Hand-written equals and hashCode use the same
 * field set, so equal entries always hash alike.
 */
package com.dralarix.database.model.upload

import com.dralarix.database.model.file.FileToUpload
import com.dralarix.database.model.media.Media
import kotlinx.serialization.Serializable

@Serializable
data class UploadContentData(
    var id: Long? = null,
    var uploadStatus: UploadStatus,
    var workMangerId: String = "",
    val title: String? = null,
    val description: String? = null,
    val category: Int? = null,
    val isCommentDisabled: Boolean = false,
    val mainSlide: FileToUpload? = null,
    val slideList: List<FileToUpload>? = null,
    var mediaList: ArrayList<Media>? = null,
    var contentType: ContentType,
    var userId: Long,
    var dateModify: Long,
    var imageData: ByteArray? = null,
    var totalUploadedBytes: Long = 0
) {
    /**
     * These four live in the class body, so the data-class copy, toString and componentN functions
     * ignore them; copy() gives a new entry with progress 0 and isPreparing true.
     */
    var progress: Int = 0
    var isPreparing: Boolean = true
    var uploadedBytes: Long = 0
    var totalBytes: Long = 0

    /**
     * Calls that pass progress resolve here; totalUploadedBytes is not a parameter, so it keeps
     * its default of 0.
     */
    constructor(
        id: Long? = null,
        uploadStatus: UploadStatus,
        workMangerId: String = "",
        title: String? = null,
        description: String? = null,
        category: Int? = null,
        isCommentDisabled: Boolean = false,
        mainSlide: FileToUpload? = null,
        slideList: List<FileToUpload>? = null,
        mediaList: ArrayList<Media>? = null,
        contentType: ContentType,
        userId: Long,
        dateModify: Long,
        imageData: ByteArray? = null,
        progress: Int
    ) : this(
        id,
        uploadStatus,
        workMangerId,
        title,
        description,
        category,
        isCommentDisabled,
        mainSlide,
        slideList,
        mediaList,
        contentType,
        userId,
        dateModify,
        imageData
    ) {
        // Runs after the primary constructor and the body initializers, so it replaces the default
        // progress of 0.
        this.progress = progress
    }

    // imageData is compared by content; uploadedBytes, totalBytes and isPreparing are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes also returns false for null, because other?.javaClass is then
        // null.
        if (javaClass != other?.javaClass) return false

        other as UploadContentData

        if (id != other.id) return false
        if (uploadStatus != other.uploadStatus) return false
        if (workMangerId != other.workMangerId) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (category != other.category) return false
        if (isCommentDisabled != other.isCommentDisabled) return false
        if (mainSlide != other.mainSlide) return false
        if (slideList != other.slideList) return false
        if (mediaList != other.mediaList) return false
        if (contentType != other.contentType) return false
        if (userId != other.userId) return false
        if (dateModify != other.dateModify) return false
        // Two null arrays count as equal, one null array and one non-null array do not, and two
        // non-null arrays must hold the same bytes in the same order.
        if (imageData != null) {
            if (other.imageData == null) return false
            if (!imageData.contentEquals(other.imageData)) return false
        } else if (other.imageData != null) return false
        if (progress != other.progress) return false
        return totalUploadedBytes == other.totalUploadedBytes
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with 0 for a null field. For
        // example, a null id starts the result at 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + uploadStatus.hashCode()
        result = 31 * result + workMangerId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        // The category number itself serves as its hash.
        result = 31 * result + (category ?: 0)
        result = 31 * result + isCommentDisabled.hashCode()
        result = 31 * result + (mainSlide?.hashCode() ?: 0)
        result = 31 * result + (slideList?.hashCode() ?: 0)
        result = 31 * result + (mediaList?.hashCode() ?: 0)
        result = 31 * result + contentType.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + dateModify.hashCode()
        // contentHashCode pairs with the contentEquals check, so two byte-identical arrays give
        // the same hash.
        result = 31 * result + (imageData?.contentHashCode() ?: 0)
        result = 31 * result + progress
        result = 31 * result + totalUploadedBytes.hashCode()
        return result
    }
}
