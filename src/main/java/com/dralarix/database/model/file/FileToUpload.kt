/*
 * Serializable record of a media item awaiting upload, with optional thumbnail and video URIs
 * encoded through a custom Uri serializer.
 */
package com.dralarix.database.model.file

import android.net.Uri
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.media.UriKSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Media")
data class FileToUpload(
    val media: Media?,

    @Serializable(with = UriKSerializer::class)
    val thumbnailUrl: Uri? = null,

    var imageLostId: String? = null,

    var videoLostId: String? = null,

    @Serializable(with = UriKSerializer::class)
    var videoUrl: Uri? = null,

) {
    /**
     * Body properties such as this and isCover are excluded from equals, hashCode, copy and
     * toString.
     */
    @Serializable(with = UriKSerializer::class)
    var tempVideoUri: Uri? = null

    var isCover: Boolean = false
}
