/*
 * Finishes a voice conversion. A failure is logged with its error and processing stops. On success
 * the source file is deleted if present, and the converted output, when it exists, is sent through
 * the view model with the message info, duration and caption.
 */
package unnamed

import com.dralarix.android.data.model.direct.MessageInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope

class VoiceConversionCoroutine(
  success: Boolean,
  error: String,
  sourcePath: String,
  outputPath: String,
  viewModel: ChatViewModel,
  info: MessageInfo,
  duration: Long?,
  caption: String,
) : suspend (CoroutineScope) -> Unit {
  private val success: Boolean
  private val error: String
  private val sourcePath: String
  private val outputPath: String
  private val viewModel: ChatViewModel
  private val info: MessageInfo
  private val duration: Long?
  private val caption: String

  fun runSuspend() {
    if (!success) {
      logError("voice conversion failed: " + error)
      return
    }
    // The source file is removed once the conversion has finished
    val sourceFile = File(sourcePath)
    if (sourceFile.exists()) {
      sourceFile.delete()
    }
    val outputFile = File(outputPath)
    // If the output file is missing, nothing is sent and no error is logged, even though the
    // source has already been deleted by this point.
    if (!outputFile.exists()) return
    viewModel.sendConvertedVoice(outputFile, info, duration, caption)
  }

  override suspend fun invoke(scope: CoroutineScope) { runSuspend() }

  init {
    this.success = success
    this.error = error
    this.sourcePath = sourcePath
    this.outputPath = outputPath
    this.viewModel = viewModel
    this.info = info
    this.duration = duration
    this.caption = caption
  }
}
