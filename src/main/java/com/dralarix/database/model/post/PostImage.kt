/*
 * Groups three Image variants; the low_resolution key maps to lowResolution.
 */
package com.dralarix.database.model.post

import com.google.gson.annotations.SerializedName

data class PostImage(
    @SerializedName("low_resolution")
    val lowResolution: Image,
    val original: Image,
    val thumbnail: Image
)
