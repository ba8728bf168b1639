/*
 * Gson-mapped record of a file's sizes, post ID, name, URL and dimensions; every field is
 * nullable.
 */
package com.dralarix.database.model.post

import com.google.gson.annotations.SerializedName

data class LostFiles(
    val id: Long?,

    @SerializedName("uid")
    val uId: String?,
    val receivedSize: Int?,
    val size: Int?,
    val postId: Int?,
    val filename: String?,
    val url: String?,
    val width: Int?,
    val height: Int?
)
