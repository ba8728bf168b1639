/*
 * Bundles one crop outcome: a nullable Uri, an aspect ratio, integer offsets and an image width
 * and height.
 */
package com.dralarix.wismediaeditor.model

import android.net.Uri

data class CropResult(
    val uri: Uri?,
    val resultAspectRatio: Float,
    val offsetX: Int,
    val offsetY: Int,
    val imageWidth: Int,
    val imageHeight: Int
)
