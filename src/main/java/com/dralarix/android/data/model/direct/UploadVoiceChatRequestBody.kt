package com.dralarix.android.data.model.direct

/**
 * The body that registers a voice message sent in a chat: the dialog, the uploaded file's id and its type.
 */
class UploadVoiceChatRequestBody(val dialog_guid: String, val file_id: String, val type: String)
