/*
 * Serializable story upload record implementing DraftModel; only mediaList must be supplied, since
 * id, the draft flag and both worker id strings have defaults.
 */
package com.dralarix.android.data.model.local

import com.dralarix.database.model.media.Media
import kotlinx.serialization.Serializable

@Serializable
data class UploadStoryDataClass(
        var id : Long? = null,

        var mediaList : List<Media> ,

        var isDraft : Int = 1,

        // ایدی ورک منیجر
        var workMangerId: String = "",

        var workMangerBuildId: String = ""
) : DraftModel
