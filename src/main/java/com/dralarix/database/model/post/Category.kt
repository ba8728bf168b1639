/*
 * Holds one category; every field is nullable, including id and parentId.
 */
package com.dralarix.database.model.post

data class Category(
    val cntPost: Int?,
    val hashcode: String?,
    val id: Int?,
    val image: String?,
    val nativeHashcode: String?,
    val parentId: Int?,
    val title: String?
)
