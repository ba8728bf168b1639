package com.dralarix.android.data.model.direct

/**
 * The body that registers a file sent in a chat.
 */
class UploadFileChatRequestBody
