/*
 * Generates cover images for the view model's audio, one for each of five command and
 * avatar-function pairs, after two checks. If storage is short or the background check fails, an
 * error string is posted and the function returns early. Each path, early or not, ends by calling
 * finishAllCovers on the main dispatcher.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun makeAllCovers(context: Context, audioMediaHolder: AudioEditViewModel) {
    if (!AudioCoverGenerator.hasEnoughStorage(context)) {
        // postValue allows setting the error from a background thread.
        audioMediaHolder.errorMessage.postValue(context.getString(CoverStrings.storageError))
        withContext(Dispatchers.Main) { audioMediaHolder.finishAllCovers() }
        return
    }

    val ok = AudioEditViewModel.checkBackground(audioMediaHolder, context, audioMediaHolder.audio.backgroundUri)
    if (!ok) {
        audioMediaHolder.errorMessage.postValue(context.getString(CoverStrings.coverError))
        withContext(Dispatchers.Main) { audioMediaHolder.finishAllCovers() }
        return
    }

    val commandAdapters =
        listOf(
            CommandResult(RoundedCoverCommand(), RoundedAvatarFunction()),
            CommandResult(BorderedCoverCommand(), BorderedAvatarFunction()),
            CommandResult(FramedCoverCommand(), CoverAvatarFunction()),
            CommandResult(RectangleEqualizerCommand(), StandardAvatarFunction()),
            CommandResult(FfmpegCommand(), TapeCoverAvatarFunction()),
        )

    // Covers are generated one after another in list order, and each call gets its list index,
    // from zero to four.
    commandAdapters.forEachIndexed { index, commandResult ->
        @Suppress("UNCHECKED_CAST")
        val command = commandResult.first as () -> Unit

        @Suppress("UNCHECKED_CAST")
        val avatar = commandResult.second as (Any?, Any?) -> Unit

        generateCover(
            context,
            index,
            audioMediaHolder.audio,
            CoverProgressCallback(audioMediaHolder),
            CoverResultCallback(audioMediaHolder),
            command,
            avatar,
            audioMediaHolder.coverDirectory,
        )
    }

    // Runs only after all five generateCover calls have returned.
    withContext(Dispatchers.Main) { audioMediaHolder.finishAllCovers() }
}
