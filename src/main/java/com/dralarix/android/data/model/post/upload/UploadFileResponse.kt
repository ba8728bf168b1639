package com.dralarix.android.data.model.post.upload

/**
 * The answer to an uploaded file's registration.
 */
class UploadFileResponse(val responseObject: UploadedFile) {
    /** The registered file: its number names it in a post's slides or a story. */
    class UploadedFile(val id: Long)
}
