package unnamed

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object DebugLogger {
    fun logDebug(message: String) = AppLogger.logDebug(message)
}

/** Crash reporting stand-in: the exception goes to the log. */
class CrashReporter {
    fun recordException(e: Throwable) = AppLogger.warn(e.toString())

    companion object {
        @JvmStatic
        fun getInstance() = CrashReporter()
    }
}

object CacheDirProvider {
    /** The file name a content or file uri shows (its display name, else its last segment). */
    fun resolveName(context: Context, uri: Uri): String =
        runCatching {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull() ?: uri.lastPathSegment ?: "file"
}

object MediaStoreHelper {
    /** The file behind [uri]: a file uri's own file, else a copy in the cache dir named [filename]. */
    fun resolveUriToFile(context: Context, uri: Uri, filename: String): File? {
        if (uri.scheme == "file") return uri.path?.let { File(it) }
        val file = File(context.cacheDir, filename)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    /** The asset [dir]/[name] copied to the files dir (once), for tools that read plain files. */
    fun copyAssetToFile(context: Context, dir: String, name: String): File {
        val file = File(File(context.filesDir, dir).apply { mkdirs() }, name)
        if (!file.exists()) context.assets.open("$dir/$name").use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    /** [bitmap] saved as a JPEG in the cache dir under [name]. */
    fun saveBitmap(context: Context, bitmap: android.graphics.Bitmap, name: String): Uri {
        val file = File(context.cacheDir, name)
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }
}
