/*
 * A child category that kotlinx.serialization can encode, holding id, title, image and hashcode.
 */
package com.dralarix.android.data.model.category

import kotlinx.serialization.Serializable

@Serializable
data class CategoryChild(
    var id: Int,
    var title: String,
    var image: String,
    var hashcode: String
) {
}
