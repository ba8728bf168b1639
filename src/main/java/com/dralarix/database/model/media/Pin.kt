/*
 * Holds a pin's offsets, size and id as nullable strings that can be parcelled on Android and
 * serialized by both kotlinx and Gson.
 */
package com.dralarix.database.model.media

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Pin(
    val dx: String? = "0.5",
    val dy: String? = "0.5",
    var height: String? = "0.5",
    @SerializedName("pinId")
    val pinId: String? = "0.5",
    var width: String? = "0.5"
): Parcelable
