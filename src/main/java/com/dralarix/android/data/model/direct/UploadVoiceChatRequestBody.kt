package com.dralarix.android.data.model.direct

/**
 * The body that registers a voice message sent in a chat.
 */
class UploadVoiceChatRequestBody
