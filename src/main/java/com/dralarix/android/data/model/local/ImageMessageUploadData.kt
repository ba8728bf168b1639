package com.dralarix.android.data.model.local

import android.net.Uri

/** A chat image waiting for its upload: the local file and its outbox row. */
data class ImageMessageUploadData(val uri: Uri, val localMessageId: Long)
