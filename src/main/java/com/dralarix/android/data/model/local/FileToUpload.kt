/*
 * Serializable record of one media item queued for upload, with each Uri field converted through
 * UriKSerializer; imageLostId, videoLostId and videoUrl stay mutable after construction.
 */
package com.dralarix.android.data.model.local

import android.net.Uri
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.media.UriKSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Media")
data class FileToUpload (
    val media: Media?,
    @Serializable(with = UriKSerializer::class)
    val thumbnailUrl: Uri? = null,
    var imageLostId: String? = null,
    var videoLostId: String? = null,
    @Serializable(with = UriKSerializer::class)
    var videoUrl: Uri? = null,
) {
    /**
     * Body properties are skipped by copy, equals, hashCode and toString, yet
     * kotlinx.serialization still writes them.
     */
    @Serializable(with = UriKSerializer::class)
    var tempVideoUri: Uri? = null

    var isCover: Boolean = false
}
