/*
 * Carries an error message and status flag, both defaulted to a failure response.
 */
package com.dralarix.android.data.model.post

data class ErrorResponseModel(
    val message: String = "خطا!",
    val status: Boolean = false
)
