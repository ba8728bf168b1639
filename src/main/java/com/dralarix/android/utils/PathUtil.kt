package com.dralarix.android.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The file path behind a file or MediaStore URI, or null when there is none. */
object PathUtil {
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
        }
        return null
    }
}
