package unnamed

import android.app.PendingIntent
import androidx.fragment.app.Fragment
import com.dralarix.android.R
import com.dralarix.database.model.upload.ContentType
import com.dralarix.android.networks.ServerOverride
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.BufferedSink
import java.io.File

/** The flags of the upload notifications' pending intents (immutable unless [mutable]). */
fun pendingIntentFlags(mutable: Boolean): Int =
    PendingIntent.FLAG_UPDATE_CURRENT or if (mutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE

/** A name as a file name or form field takes it: trimmed, Arabic yeh and kaf in their Persian forms. */
fun normalizeName(name: String): String = name.trim().replace('\u064A', '\u06CC').replace('\u0643', '\u06A9')

fun logThrowable(e: Throwable) = CrashReporter.getInstance().recordException(e)

/** An upload client builder, pointed at the app's server. */
fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder = ServerOverride.install(builder)

fun loggingInterceptor(level: HttpLoggingInterceptor.Level) = HttpLoggingInterceptor().setLevel(level)

/** A command's answer with what it was for (an item, a position). */
data class CommandResult<A, B>(val first: A, val second: B)

/** A file sent in [chunkSize] pieces, telling [listener] the bytes sent so far after each. */
class ProgressRequestBody(
    private val file: File,
    private val size: Long,
    private val type: String?,
    private val chunkSize: Int,
    private val listener: Listener,
) : RequestBody() {
    interface Listener {
        fun onBytesSent(bytesSent: Long)
    }

    override fun contentType() = (if (type == "IMAGE") "image/*" else type)?.toMediaTypeOrNull()

    override fun contentLength() = size

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(chunkSize)
        var sent = 0L
        file.inputStream().use { input ->
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                sink.write(buffer, 0, n)
                sent += n
                listener.onBytesSent(sent)
            }
        }
    }
}

/** How an upload's status shows in the queue: icon, text and colour. */
data class UploadStatusModel(val icon: Int, val text: String, val color: Int)

/** Posted when the upload history of a content type is cleared. */
class ContentEvent(val contentType: ContentType)

/** A confirm dialog with its own button texts; yes runs [yesButtonCallBack]. */
fun Fragment.showConfirmDialog(
    title: String?,
    message: CharSequence?,
    YesText: String,
    NoText: String = getString(R.string.dialog_no_label),
    noButtonCallBack: () -> Unit = {},
    yesButtonCallBack: () -> Unit,
) = AppLogger.showConfirmDialog(this, title, message, YesText, NoText, noButtonCallBack, yesButtonCallBack)
