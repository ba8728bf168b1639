/*
 * Groups CategoryChild entries under a titled parent; updatedAt defaults to
 * DateTimeUtils.currentDate, read at each construction.
 */
package com.dralarix.database.model.category

import com.dralarix.utils.DateTimeUtils
import java.util.Date

data class CategoryParent(
    var childs: MutableList<CategoryChild>,
    var imageDevice: String,
    var title: String,
    var updatedAt: Date? = DateTimeUtils.currentDate
)
