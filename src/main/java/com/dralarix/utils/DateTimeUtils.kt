/*
 * Gives the current time as a fresh Date or as epoch milliseconds.
 */
package com.dralarix.utils

import java.util.Date

object DateTimeUtils {
    val currentDate: Date
        get() = Date()

    fun getCurrentTimeMillis() = System.currentTimeMillis()
}
