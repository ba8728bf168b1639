/*
 * Copies the video at videoUri into the given temporary file and writes the selected cover bitmap
 * to a file first. It then passes that cover file to onSaveClickedUpload on the main thread, or
 * calls onSaveClickedFailure there if the copy throws an IOException.
 */
package com.dralarix.android.video_editor

import com.dralarix.android.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.e37

suspend fun VideoEditFragment.onSaveClickedCoroutine(tempVideoToUpload: File, videoStartPosition: e37, videoEndPosition: e37) {
    val fileCoverBitmapThumbnail = Ref.ObjectRef<File?>()
    // selectedCoverBitmap must be set before this runs, or the !! throws.
    fileCoverBitmapThumbnail.element = this.createFileFromBitmap(this.selectedCoverBitmap!!)
    if (fileCoverBitmapThumbnail.element == null) {
        this.showErrorMessage("متاسفانه خطایی رخ داد")
        return
    }

    val sourceFile = File(videoUri.path)
    val destinationFile: File = tempVideoToUpload
    try {
        val src: InputStream = FileInputStream(sourceFile)
        // If the destination cannot be opened, the source is closed before rethrowing, because use
        // has not yet taken charge of it.
        val dst: OutputStream = try {
            FileOutputStream(destinationFile)
        } catch (e: Throwable) {
            src.close()
            throw e
        }
        // A 20000-byte video is read as 8192, 8192 and 3616 bytes, and then a read of -1 ends the
        // loop.
        val buf = ByteArray(8192)
        src.use { src: InputStream ->
            dst.use { dst: OutputStream ->
                while (true) {
                    val c = src.read(buf)
                    if (c <= 0) {
                        dst.flush()
                        dst.close()
                        break
                    }
                    dst.write(buf, 0, c)
                }
            }
        }
        src.close()
        // The upload starts only after the whole copy has finished.
        withContext(Dispatchers.Main) {
            onSaveClickedUpload(fileCoverBitmapThumbnail = fileCoverBitmapThumbnail.element as File)
        }
    } catch (e: IOException) {
        this.showErrorMessage(getString(R.string.error_occured))
        withContext(Dispatchers.Main) {
            onSaveClickedFailure()
        }
    }
}
