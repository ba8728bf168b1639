package com.dralarix.android.utils

import android.os.Environment
import java.io.File

object FileUtils {
    /** A file of the given name in the folder under external storage, the folder made if needed. */
    @JvmStatic
    fun genEditFile(folder: String, name: String): File {
        val dir = File(Environment.getExternalStorageDirectory(), folder)
        dir.mkdirs()
        return File(dir, name)
    }
}
