/*
 * Binds a voice-message row and manages its audio file, which is kept as <filename>.amr in the
 * app's external files directory; whether that file exists decides between the play icon and the
 * download icon. downloadVoice fetches the file over HTTP with auth and file-identity headers,
 * writes it on the callback thread and posts view changes to the main thread. updateProgress
 * mirrors a MediaPlayer's position in the seek bar and the time text. Both file paths pass through
 * isInsideDir before they are used.
 */
package unnamed

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.direct.MessageInfo
import com.dralarix.database.utils.UserSettings
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class VoiceMessageViewHolder(view: View) : BaseMessageViewHolder(view) {
    val playImage: ImageView = view.findViewById(R.id.playImageView)
    private val durationText: TextView = view.findViewById(R.id.durationTxt)
    val sizeText: TextView = view.findViewById(R.id.sizeTxt)
    val downloadProgress: ProgressBar = view.findViewById(R.id.download_voice_progress)
    val voiceSeekBar: SeekBar = view.findViewById(R.id.voiceSeekBar)
    /**
     * Bound to the same durationTxt view as durationText, so the progress text and the duration
     * set in bindContent write to one TextView.
     */
    private val timeText: TextView = view.findViewById(R.id.durationTxt)

    /**
     * A null fileName still builds a path, named null.amr. The file counts as local only if it
     * exists and also resolves inside the external files directory.
     */
    fun hasLocalFile(fileName: String?): Boolean {
        val externalDir = DralarixApp.getInstance().getExternalFilesDir(null)
        val file = File(externalDir, "$fileName.amr")
        return isInsideDir(externalDir, file) && file.exists()
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the check.
     * Appending a separator keeps /x/files from matching /x/files2/a.amr. A null dir falls back to
     * the canonical working directory, and an IOException during resolution yields false.
     */
    private fun isInsideDir(dir: File?, file: File): Boolean {
        return try {
            val basePath = (dir ?: File("")).canonicalPath
            val filePath = file.canonicalPath
            filePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * A paused or prepared player still counts as active because its currentPosition is
     * non-negative. A player whose calls throw IllegalStateException counts as inactive.
     */
    fun isPlayerActive(player: MediaPlayer): Boolean {
        return try {
            player.isPlaying || player.currentPosition >= 0
        } catch (e: IllegalStateException) {
            false
        }
    }

    fun resetProgress() {
        voiceSeekBar.max = 0
        voiceSeekBar.progress = 0
        timeText.text = "00:00 / 00:00"
    }

    /**
     * The seek bar works in whole seconds. Each read from the player falls back to 0 if it throws
     * IllegalStateException.
     */
    fun updateProgress(player: MediaPlayer?) {
        if (player == null) {
            resetProgress()
            return
        }
        try {
            if (!isPlayerActive(player)) {
                resetProgress()
                return
            }
            val isPlayerPlaying = try {
                player.isPlaying
            } catch (e: IllegalStateException) {
                false
            }
            // An active but paused player keeps the values last shown, while the null and inactive
            // cases reset them.
            if (!isPlayerPlaying) return
            
            val duration = try {
                player.duration
            } catch (e: IllegalStateException) {
                0
            }
            val currentPos = try {
                player.currentPosition
            } catch (e: IllegalStateException) {
                0
            }
            voiceSeekBar.max = duration / 1000
            voiceSeekBar.progress = currentPos / 1000
            
            // Shown as "mm:ss / mm:ss" (position / length)
            val currentSec = currentPos / 1000
            // Example: a position of 75500 ms and a duration of 130000 ms give 75 s and 130 s,
            // shown as 01:15 / 02:10.
            val currentMin = currentSec / 60
            val durationSec = duration / 1000
            val durationMin = durationSec / 60
            timeText.text = String.format(
                "%02d:%02d / %02d:%02d", 
                currentMin, 
                currentSec % 60, 
                durationMin, 
                durationSec % 60
            )
        } catch (e: Exception) {
            // Any other exception is reported, and the views stay as far as they were updated.
            CrashReporter.instance().recordException(e)
        }
    }

    /**
     * Sets only the icon, the size visibility, and the duration and size text. A fileInfo with
     * isPlaying equal to 2 also empties the seek bar.
     */
    override fun bindContent(message: MessageInfo, listener: MessageActionListener) {
        val fileInfo = message.message.fileInfo
        val hasFile = hasLocalFile(fileInfo?.filename)
        if (hasFile) {
            sizeText.visibility = View.GONE
            playImage.setImageResource(android.R.drawable.ic_media_play)
        } else {
            sizeText.visibility = View.VISIBLE
            playImage.setImageResource(R.drawable.ic_download_voice)
        }
        durationText.text = MediaDownloadHelper.formatDuration(fileInfo?.duration ?: 0)
        sizeText.text = MediaDownloadHelper.formatFileSize(fileInfo?.size ?: 0)
        
        if (fileInfo?.isPlaying == 2) {
            voiceSeekBar.max = 0
            voiceSeekBar.progress = 0
        }
    }

    /**
     * Does nothing when there is no file URL. The request is enqueued asynchronously, so both
     * callbacks run off the main thread and every UI change is launched on Dispatchers.Main.
     */
    fun downloadVoice(message: MessageInfo, listener: MessageActionListener?) {
        val fileInfo = message.message.fileInfo
        if (fileInfo?.fileUrl != null) {
            val tusClient = ApiClient.instance.getHttp11Client()
            val request = HttpRequest.Builder()
                .url(message.message.fileInfo?.fileUrl.toString())
                .header("authorization", UserSettings.token)
                .header("X-Original-URI", fileInfo?.fileUrl ?: "")
                .header("x-file-uid", fileInfo?.uid ?: "")
                .header("x-file-guid", message.dialog_guid ?: "")
                .build()
            
            tusClient.newCall(request).enqueue(object : CallCallback {
                override fun onFailure(call: HttpCall, e: IOException) {
                    CoroutineScope(Dispatchers.Main).launch {
                        downloadProgress.visibility = View.GONE
                        if (listener != null) {
                            val errorText = DralarixApp.getInstance().resources.getString(R.string.error_load_voice)
                            listener.onErrorPress(errorText)
                        }
                    }
                }
                
                override fun onResponse(call: HttpCall, response: HttpResponse) {
                    CoroutineScope(Dispatchers.Main).launch {
                        downloadProgress.visibility = View.GONE
                    }
                    if (response.isSuccessful) {
                        // The voice is stored as <filename>.amr in the app's external files dir
                        val externalDir = DralarixApp.getInstance().getExternalFilesDir(null)
                        val outputFile = File(externalDir, "${message.message.fileInfo!!.filename}.amr")
                        // A name that resolves outside the external files directory is refused:
                        // the response is closed and the error is reported without writing
                        // anything.
                        if (!isInsideDir(externalDir, outputFile)) {
                            response.close()
                            if (listener != null) {
                                val errorText = DralarixApp.getInstance().resources.getString(R.string.error_load_voice)
                                listener.onErrorPress(errorText)
                            }
                            return
                        }
                        try {
                            // use closes the response even when copying throws. The body is
                            // streamed straight to disk on this callback thread.
                            response.use {
                                val inputStream = response.body?.byteStream()
                                inputStream?.use { input ->
                                    FileOutputStream(outputFile).use { outputStream ->
                                        input.copyTo(outputStream)
                                    }
                                }
                            }
                        } catch (e: IOException) {
                            // hasLocalFile checks only whether the file exists, so a partial file
                            // left behind would later count as downloaded.
                            outputFile.delete()
                            CoroutineScope(Dispatchers.Main).launch {
                                if (listener != null) {
                                    val errorText = DralarixApp.getInstance().resources.getString(R.string.error_load_voice)
                                    listener.onErrorPress(errorText)
                                }
                            }
                            return
                        }
                        // Only after a complete write does the row switch to the play icon and
                        // hide the size.
                        CoroutineScope(Dispatchers.Main).launch {
                            playImage.setImageResource(R.drawable.ic_play)
                            sizeText.visibility = View.GONE
                        }
                    } else {
                        response.close()
                        CoroutineScope(Dispatchers.Main).launch {
                            if (listener != null) {
                                val errorText = DralarixApp.getInstance().resources.getString(R.string.error_load_voice)
                                listener.onErrorPress(errorText)
                            }
                        }
                    }
                }
            })
        }
    }
}
