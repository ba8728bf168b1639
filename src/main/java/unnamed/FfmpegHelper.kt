package unnamed

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.dralarix.android.app.DralarixApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** File paths of uris for ffmpeg, and the ffmpeg runs of the uploads (through FFmpegKit). */
object FfmpegHelper {
    fun successCode() = ReturnCode.SUCCESS

    fun cancelCode() = ReturnCode.CANCEL

    /** A path ffmpeg can read [uri] from: a file uri's own file, else its copy in the cache dir. */
    fun resolvePath(context: Context, uri: Uri): String =
        MediaStoreHelper.resolveUriToFile(context, uri, CacheDirProvider.resolveName(context, uri))!!.path

    fun resolveRelativePath(context: Context, uri: Uri): String = File(uri.path!!).absolutePath

    /** Runs [command] and reports its return code to [callbackProgress]. */
    suspend fun executeCommand(command: String, duration: Long, showProgress: Boolean, callbackProgress: (Int) -> Unit): Int =
        withContext(Dispatchers.IO) {
            FFmpegKit.execute(command).returnCode.value.also(callbackProgress)
        }

    /** Stops the ffmpeg runs in progress. */
    fun cancel() = FFmpegKit.cancel()
}

object FileNameResolver {
    fun getOutputDirectory() = File(DralarixApp.applicationContext.getExternalFilesDir(null), Environment.DIRECTORY_MOVIES + "/MediaUploads/")
}

/** Media files the app writes: a new video's uri under [relativePath] of the app's files, and deletion. */
object AppFileStorage {
    fun insertVideoUri(context: Context, name: String, relativePath: String): Uri? =
        Uri.fromFile(File(File(context.getExternalFilesDir(null), relativePath).apply { mkdirs() }, name.trimStart('/')))

    fun deleteUri(context: Context, uri: Uri) {
        if (uri.scheme == "file") File(uri.path!!).delete() else context.contentResolver.delete(uri, null, null)
    }
}
