package com.dralarix.android.data.model.local

/**
 * One entry of an options sheet: its action, title and icon, and the colour of both (null keeps
 * the layout's).
 */
data class PostOption(
    val action: PostOptionAction,
    val title: String,
    val iconRes: Int,
    val colorRes: Int? = null
)
