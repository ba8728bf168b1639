/*
 * Serializable record of one child category: id, title, image and hashcode.
 */
package com.dralarix.database.model.category

import kotlinx.serialization.Serializable

@Serializable
data class CategoryChild(
    var id: Int,
    var title: String,
    var image: String,
    var hashcode: String
)
