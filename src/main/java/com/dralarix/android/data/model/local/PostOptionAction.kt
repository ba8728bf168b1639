package com.dralarix.android.data.model.local

/**
 * What an options sheet entry does.
 */
enum class PostOptionAction {
    ADD_PIN, ADD_TO_COLLECTION, ADD_TO_STORY, COPY_ADDRESS, COPY_TEXT, DELETE, DOWNLOAD_IMAGE,
    DOWNLOAD_VIDEO, EDIT, PROMOTE, QR, REPORT, SHARE
}
