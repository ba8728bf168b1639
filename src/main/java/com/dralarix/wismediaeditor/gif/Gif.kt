/*
 * Single GIF item holding its numeric id and URL.
 */
package com.dralarix.wismediaeditor.gif

data class Gif(
    val id: Int,
    val url: String
)
