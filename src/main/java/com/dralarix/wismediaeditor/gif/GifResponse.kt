/*
 * One page of GIF items together with its paging metadata.
 */
package com.dralarix.wismediaeditor.gif

data class GifResponse(
    val meta: Meta,
    val objects: List<Gif>
)
