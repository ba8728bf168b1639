/*
 * Holds phone numbers as plain strings in a single list field.
 */
package com.dralarix.android.data.model.user

data class PhoneNumberList(
    val phones: List<String>
)
