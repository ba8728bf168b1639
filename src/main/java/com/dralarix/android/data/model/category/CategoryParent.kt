package com.dralarix.android.data.model.category

import java.util.Date

import com.dralarix.utils.DateTimeUtils

/**
 * Not marked Serializable, unlike its children; updatedAt may be null and otherwise defaults to
 * DateTimeUtils.currentDate.
 */
data class CategoryParent(
    var childs: List<CategoryChild>,
    var imageDevice: String,
    var title: String,
    var updatedAt: Date? = DateTimeUtils.currentDate
) {
}
