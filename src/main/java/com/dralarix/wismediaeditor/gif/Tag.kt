/*
 * Tag pairing a display label with its key.
 */
package com.dralarix.wismediaeditor.gif

data class Tag(
    val label: String,
    val key: String
)
