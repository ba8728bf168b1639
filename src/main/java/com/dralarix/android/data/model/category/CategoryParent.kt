package com.dralarix.android.data.model.category

import java.util.Date

import unnamed.jm6

/**
 * Not marked Serializable, unlike its children; updatedAt may be null and otherwise defaults to
 * jm6.d().
 */
data class CategoryParent(
    var childs: List<CategoryChild>,
    var imageDevice: String,
    var title: String,
    var updatedAt: Date? = jm6.d()
) {
}
