/*
 * Downloads each sticker whose type is "Sticker" and whose URL contains ".gif" through Glide and
 * copies it into a new file in the cache directory, returning the files in sticker order. When no
 * stickers match, or when any download or copy fails, a handler is called on the main thread and
 * the result is an empty list.
 */
package unnamed

import com.bumptech.glide.Glide
import com.dralarix.photoeditor.ViewInfoWithDimensions
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun exportStickerGifs(
    stickers: List<ViewInfoWithDimensions>,
    fragment: StoryEditFragment
): List<File> {
    val gifStickers = stickers.filter { it.viewType == "Sticker" && it.imageUrl?.contains(".gif") == true }
    if (gifStickers.isEmpty()) {
        withContext(Dispatchers.Main) {
            noStickerGifsAction()
        }
        return emptyList()
    }

    return try {
        gifStickers.mapIndexed { index, stickerInfo ->
            val gifUrl = stickerInfo.imageUrl
            val tempGifFile = File(
                fragment.requireContext().cacheDir,
                "temp_gif_${System.currentTimeMillis()}_$index.gif"
            )
            // submit().get() blocks the current thread until Glide delivers the file.
            val cachedFile = Glide.with(fragment.requireContext())
                .asFile()
                .load(gifUrl)
                .submit()
                .get()
            // copyTo throws if the target already exists; any exception discards files already
            // copied from the result.
            cachedFile.copyTo(tempGifFile)
            tempGifFile
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportGifDownloadError(e)
        }
        emptyList()
    }
}
