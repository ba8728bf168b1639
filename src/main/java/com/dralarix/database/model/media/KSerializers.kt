package com.dralarix.database.model.media

import android.graphics.Bitmap
import android.net.Uri
import kotlinx.serialization.KSerializer

// Kotlin objects over the Java serializers: @Serializable(with = ...) needs a Kotlin object or class.
object UriKSerializer : KSerializer<Uri> by UriSerializer.INSTANCE
object BitmapKSerializer : KSerializer<Bitmap> by BitmapSerializer.INSTANCE
