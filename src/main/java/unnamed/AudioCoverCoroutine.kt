/*
 * Builds one audio cover image for a given layout position and hands the output Uri to onResult.
 * run first checks that the background and avatar Uris exist and pass isValidUri. It then puts the
 * background, avatar pieces, logos, badge, fonts and GIF into local files and puts their paths and
 * the escaped text into each <...> placeholder of the string from commandBuilder. It runs the
 * command through AudioCoverGenerator.fetchRemote. A failed step calls onError with a localized
 * message and stops, except that a failed command still reaches onResult with null, delivered on
 * Dispatchers.Main.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log
import com.dralarix.android.R
import com.dralarix.database.model.media.Media
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import kotlin.math.min

/**
 * Holds everything one cover needs. avatarPreparer must return the avatar image path first and the
 * timeline thumbnail path second, and an empty first path is treated as failure.
 */
internal class AudioCoverCoroutine(
    private val position: Int,
    private val media: Media.Audio,
    private val context: Context,
    private val onError: (String) -> Unit,
    private val avatarPreparer: (Context, Uri) -> Pair<String, String>,
    private val commandBuilder: () -> String,
    private val brandName: String,
    private val onResult: (Uri?) -> Unit
) {
    /**
     * Runs the whole pipeline in order, since each placeholder needs a file or value made by an
     * earlier step.
     */
    suspend fun run() {
        Log.d("AudioCoverGenerator", "Starting makeCoverInternal for position: $position")
        Log.d("AudioCoverGenerator", "media.title: ${media.artist}")
        Log.d("AudioCoverGenerator", "media.backgroundUri: ${media.backgroundUri}")
        Log.d("AudioCoverGenerator", "media.avatarUri: ${media.avatarUri}")

        // The background is checked before the avatar, so when both are missing only the
        // background error is reported and nothing is copied.
        if (media.backgroundUri == null || !AudioCoverGenerator.isValidUri(context, media.backgroundUri!!)) {
            onError(context.getString(R.string.no_valid_background))
            return
        }
        if (media.avatarUri == null || !AudioCoverGenerator.isValidUri(context, media.avatarUri!!)) {
            Log.w("AudioCoverGenerator", "Avatar missing for position $position: ${media.avatarUri}")
            onError(context.getString(R.string.no_valid_avatar))
            return
        }

        try {
            val startTime = System.currentTimeMillis()
            // The timestamp in the temp name keeps repeated runs for the same position from
            // writing to the same file.
            val backgroundFile =
                MediaStoreHelper.resolveUriToFile(context, media.backgroundUri!!, "background_${position}_${System.currentTimeMillis()}.jpg")
            if (backgroundFile == null) {
                Log.e("AudioCoverGenerator", "Failed to load background image: ${media.backgroundUri}")
                onError(context.getString(R.string.error_loading_background, position.toString()))
                return
            }
            val backgroundPath = backgroundFile.path
            Log.d("AudioCoverGenerator", "Background file path: $backgroundPath, size: ${backgroundFile.length()} bytes")
            // A resolved file can still be empty, so a zero length is handled the same way as a
            // failed resolve.
            if (!backgroundFile.exists() || backgroundFile.length() == 0L) {
                onError(context.getString(R.string.error_loading_background, position.toString()))
                return
            }

            // The output lives under filesDir with a per-call timestamp, and outputUri is the file
            // Uri that is returned on success.
            val outputFile = File(context.filesDir, "audio_cover_${position}_${System.currentTimeMillis()}.jpg")
            val outputUri = Uri.fromFile(outputFile)

            val avatarPreview = avatarPreparer(context, media.avatarUri!!)
            val avatarPath = avatarPreview.first
            val imageTimelinePath = avatarPreview.second
            // Only the avatar path is checked. The timeline path is used as given for positions 0
            // and 2.
            if (avatarPath.isEmpty()) {
                Log.e("AudioCoverGenerator", "Failed to prepare avatar for position $position")
                onError(context.getString(R.string.error_loading_avatar, position.toString()))
                return
            }

            // Position 0 uses the white logo and every other position uses the typography variant.
            // logoPath2 is the white logo in all cases.
            val logoPath = MediaStoreHelper.copyAssetToFile(
                context,
                "ffmpeg",
                if (position == 0) "wis_logo_white.png" else "wis_logo_typography.png",
            ).path

            val logoPath2 = MediaStoreHelper.copyAssetToFile(context, "ffmpeg", "wis_logo_white.png").path
            val boldFontPath = MediaStoreHelper.copyAssetToFile(context, "fonts", "vazir.ttf").path
            val regularFontPath = MediaStoreHelper.copyAssetToFile(context, "fonts", "medium.ttf").path

            val baseUsernameFontSize = 30
            val usernameText = media.userName.toString()
            val usernameLength = usernameText.length
            // Above 13 characters the size drops by 1.5 per extra character, truncated, and by at
            // most 12. For example, 20 characters give 30 - 10 = 20, and 25 or more characters
            // give 18.
            val usernameFontSize =
                if (usernameLength > 13) baseUsernameFontSize - min(((usernameLength - 13) * 1.5).toInt(), 12) else baseUsernameFontSize

            // The leading program name is removed so that only the arguments remain. replace
            // removes every occurrence of that text, not just the first.
            var filterComplex = commandBuilder().replace("ffmpeg ", "")

            filterComplex = filterComplex.replace("<BACKGROUND_IMAGE_FILE>", backgroundPath)
            filterComplex = filterComplex.replace("<WIS_LOGO_FILE>", logoPath)
            filterComplex = filterComplex.replace("<WIS_LOGO2_FILE>", logoPath2)
            filterComplex = filterComplex.replace("<AVATAR_IMAGE_FILE>", avatarPath)
            val gifFilePath = MediaStoreHelper.copyAssetToFile(context, "ffmpeg", "circle_equalizer.gif").path
            filterComplex = filterComplex.replace("<GIF_FILE>", gifFilePath)

            // Add badge
            val badgeAssetPath = if (filterComplex.contains("text='WISCAST'")) {
                AudioCoverGenerator.getBadgeOrDefault(brandName)
            } else {
                AudioCoverGenerator.getBadgeAsset(brandName)
            }
            val badgePath = MediaStoreHelper.copyAssetToFile(context, "ffmpeg", badgeAssetPath).path
            filterComplex = filterComplex.replace("<BADGE_FILE>", badgePath)

            filterComplex = filterComplex.replace("<BOLD_FONT>", boldFontPath)

            // Fill username placeholders
            val usernameLabel = toDrawTextLiteral("MEDIA.EXAMPLE/${media.userName}".uppercase(Locale.ENGLISH))
            // This runs before the plain <USERNAME> replacement, so it sees the username tokens
            // still in place. Any tokens left afterwards get the label directly.
            filterComplex = AudioCoverGenerator.fillUsernamePlaceholders(
                filterComplex,
                usernameLabel,
                regularFontPath,
                usernameFontSize
            )
            filterComplex = filterComplex.replace("<USERNAME>", usernameLabel)
            filterComplex = filterComplex.replace("<USERNAME_FONT_SIZE>", usernameFontSize.toString())
            filterComplex = filterComplex.replace("<REGULAR_FONT>", regularFontPath)

            // Replace title
            val title = media.artist?.substring(0, min(media.artist!!.length, 20)) ?: ""
            // Inside filter options a bare colon separates options, so the title's colons are
            // escaped as \: after the quote and percent handling.
            filterComplex = filterComplex.replace("<TITLE>", toDrawTextLiteral(title).replace(":", "\\:"))

            // Only positions 0 and 2 get the timeline thumbnail. The duration computed here is
            // only logged.
            if (position == 0 || position == 2) {
                val duration =
                    MediaUtils.formatDuration(media.duration)
                Log.d("duration", "duration: $duration")
                filterComplex = filterComplex.replace("<TIME_LINE_THUMB>", imageTimelinePath)
            }

            // Every position except 4 gets the duration text, with colons escaped. For example,
            // 03:25 becomes 03\:25.
            if (position != 4) {
                val duration =
                    MediaUtils.formatDuration(media.duration)
                Log.d("duration", "duration: $duration")
                filterComplex = filterComplex.replace("<DURATION_TEXT>", duration.replace(":", "\\:"))
            }

            filterComplex = filterComplex.replace("<OUTPUT>", outputFile.toString())

            Log.d("AudioCoverGenerator", "Command for position $position: $filterComplex")

            // The continuation is handed to fetchRemote, and the value it yields, either returned
            // at once or resumed later, is cast to Boolean as the command's success.
            val success = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { AudioCoverGenerator.fetchRemote(filterComplex, it) } as Boolean
            // A failure is reported here but does not return, so onResult below still receives
            // null.
            if (!success) {
                Log.e("AudioCoverGenerator", "FFmpeg failed for position $position")
                onError(context.getString(R.string.error_generating_image, position.toString()))
            }

            val endTime = System.currentTimeMillis()
            Log.d("AudioCoverGenerator", "Make cover duration for position $position: ${endTime - startTime}ms")

            val result = if (success) outputUri else null
            // onResult is called on the main dispatcher because its callers may touch UI state.
            withContext(Dispatchers.Main) {
                publishCover(
                    position = position,
                    result = result,
                    onResult = onResult,
                    media = media,
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled scope stops this coroutine instead of
            // turning the cancellation into an error message.
            if (e is CancellationException) throw e
            // Any other exception is reported with the avatar-loading message, whichever step threw it.
            Log.e("AudioCoverGenerator", "Error in makeCoverInternal for position $position: ${e.message}")
            onError(context.getString(R.string.error_loading_avatar, position.toString()))
        }
    }

    /**
     * Ignores position and media and forwards only the result.
     */
    private fun publishCover(position: Int, result: Uri?, onResult: (Uri?) -> Unit, media: Media.Audio) = onResult(result)

    // Keeps text inside its quoted drawtext value: quote characters become
    // typographic quotes, backslashes are dropped and the percent sign is escaped.
    private fun toDrawTextLiteral(value: String): String =
        value.replace("\\", "")
            .replace('\'', '\u2019')
            .replace('"', '\u201D')
            .replace("%", "\\%")
}
