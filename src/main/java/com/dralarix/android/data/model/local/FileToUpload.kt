package com.dralarix.android.data.model.local

import android.net.Uri
import com.dralarix.wismediaeditor.model.Media
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Media")
data class FileToUpload (
    val media: Media?,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri? = null,
    var imageLostId: String? = null,
    var videoLostId: String? = null,
    @Serializable(with = UriSerializer::class)
    var videoUrl: Uri? = null,
) {
    /**
     * Body properties are left out of equals, hashCode, copy and toString, so files differing only
     * in these compare equal.
     */
    @Serializable(with = UriSerializer::class)
    var tempVideoUri: Uri? = null

    var isCover: Boolean = false
}
