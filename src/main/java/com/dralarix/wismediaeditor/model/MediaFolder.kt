/*
 * Pairs a folder name with a Uri; data class equality compares both.
 */
package com.dralarix.wismediaeditor.model

import android.net.Uri

data class MediaFolder(val name: String, val uri: Uri)
