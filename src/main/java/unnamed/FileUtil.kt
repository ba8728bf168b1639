package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/** The older upload worker's files: the output of a conversion and the FFmpeg inputs kept in assets. */
object FileUtil {

    /** A new video named name under dir of the shared storage (Movies/...): a MediaStore entry from Android 10 on. */
    fun createVideoUri(context: Context, name: String, dir: String): Uri? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name.trimStart('/'))
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
            })
        } else {
            Uri.fromFile(File(Environment.getExternalStoragePublicDirectory(dir).apply { mkdirs() }, name))
        }

    /** The asset folder/name as a plain file, so that FFmpeg can read it by path. */
    fun getAssetFile(context: Context, folder: String, name: String): File = MediaStoreHelper.copyAssetToFile(context, folder, name)
}

/** Fails (throws) when uri cannot be read. */
fun checkUriAccess(uri: Uri, context: Context) {
    context.contentResolver.openInputStream(uri)?.close() ?: throw IllegalStateException("No access to $uri")
}
