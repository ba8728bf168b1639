package com.dralarix.android.data.model.post.upload

/**
 * The answer to an uploaded file's registration.
 */
class UploadFileResponse
