package com.dralarix.android.data.model.direct

/**
 * The answer to a chat file download.
 */
class FileDownloadBody
