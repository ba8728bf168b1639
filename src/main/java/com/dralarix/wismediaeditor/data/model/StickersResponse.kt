/*
 * Holds a response's objects as a plain list of strings.
 */
package com.dralarix.wismediaeditor.data.model

data class StickersResponse(
    val objects: List<String>
)
