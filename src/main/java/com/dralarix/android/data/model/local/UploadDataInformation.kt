package com.dralarix.android.data.model.local

import com.dralarix.database.model.file.FileToUpload

/**
 * A post waiting for upload in the older upload database (table post, read by UploaderWorker):
 * its texts, the main slide, the other slides, the draft flag and the work it is queued with.
 */
data class UploadDataInformation(
    var id: Long?,
    var title: String?,
    var description: String?,
    var category: Int?,
    var isCommentDisabled: Boolean,
    var mainSlide: FileToUpload,
    var slideList: List<FileToUpload>,
    var isDraft: Int,
    var workMangerId: String?,
    var workMangerBuildId: String?,
) : DraftModel
