package com.dralarix.android.data.model.local

import android.net.Uri

/** A voice message waiting for its upload: the local recording and its outbox row. */
data class VoiceMessageUploadData(val uri: Uri, val localMessageId: Long)
