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

    private fun sizeOf(context: Context, uri: Uri) =
        context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: 0L

    /** An image shared to (or taken for) the editor, or null when [uri] is no readable image. */
    fun getSharedImageMedia(context: Context, uri: Uri): com.dralarix.database.model.media.Media.Image? = runCatching {
        val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)!!.use { android.graphics.BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0) return null
        com.dralarix.database.model.media.Media.Image(System.currentTimeMillis(), uri, CacheDirProvider.resolveName(context, uri), sizeOf(context, uri),
            bounds.outMimeType ?: "image/jpeg", System.currentTimeMillis().toString(), bounds.outWidth.toString(), bounds.outHeight.toString())
    }.getOrNull()

    fun getImageFromUri(context: Context, uri: Uri) = getSharedImageMedia(context, uri)

    /** The pixel size of the image at [uri], or -1 to -1 when it can't be read (a video). */
    fun getImageDimensions(context: Context, uri: Uri): Pair<Int, Int> = runCatching {
        val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)!!.use { android.graphics.BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth > 0) bounds.outWidth to bounds.outHeight else null
    }.getOrNull() ?: (-1 to -1)

    private fun <T> withRetriever(context: Context, uri: Uri, block: (android.media.MediaMetadataRetriever) -> T): T? = runCatching {
        val retriever = android.media.MediaMetadataRetriever()
        try { retriever.setDataSource(context, uri); block(retriever) } finally { retriever.release() }
    }.getOrNull()

    /** A video shared to (or recorded for) the editor, with its size and duration, or null when unreadable. */
    fun getSharedVideoMedia(context: Context, uri: Uri) = withRetriever(context, uri) {
        com.dralarix.database.model.media.Media.Video(System.currentTimeMillis(), uri, CacheDirProvider.resolveName(context, uri), sizeOf(context, uri),
            context.contentResolver.getType(uri) ?: "video/mp4", System.currentTimeMillis().toString(),
            it.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), it.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
            duration = it.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L)
    }

    fun getVideoFromUri(context: Context, uri: Uri) = getSharedVideoMedia(context, uri)

    /** An audio file shared to the editor, with its title, artist and duration, or null when unreadable. */
    fun getSharedAudioMedia(context: Context, uri: Uri) = withRetriever(context, uri) {
        com.dralarix.database.model.media.Media.Audio(System.currentTimeMillis(), uri,
            it.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_TITLE) ?: CacheDirProvider.resolveName(context, uri), sizeOf(context, uri),
            context.contentResolver.getType(uri) ?: "audio/mpeg", System.currentTimeMillis().toString(), null, null,
            duration = it.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L,
            userName = null, artist = it.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST))
    }
}
