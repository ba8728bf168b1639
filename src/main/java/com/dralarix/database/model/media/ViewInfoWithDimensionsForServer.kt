/*
 * Carries a view's link type, content, rotation, position and size for Android parcels and JSON.
 */
package com.dralarix.database.model.media

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only Gson uses the link_type, dx and dy names; kotlinx keeps the property names linkType, x and
 * y.
 */
@Parcelize
@Serializable
data class ViewInfoWithDimensionsForServer(
    @SerializedName("link_type")
    val linkType: String,
    val content: String? = null,
    val rotation: Float = 0.0f,
    @SerializedName("dx")
    val x: Float,
    @SerializedName("dy")
    val y: Float,
    val width: Float,
    val height: Float
) : Parcelable
