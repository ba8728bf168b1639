/*
 * Groups text metadata fields; every one is nullable, so any may be missing.
 */
package com.dralarix.database.model.post

data class Seo(
    val description: String?,
    val h1: String?,
    val pageTitle: String?,
    val paragraph: String?,
    val summary: String?,
    val tags: String?,
    val title: String?,
    val uploadDate: String?,
    val videoDuration: String?
)
