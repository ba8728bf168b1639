package unnamed

import android.graphics.Bitmap
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exports a story image + giphy layers to a processed file via FFmpeg.
 */
internal class StoryExportCoroutine(
    private val fragment: StoryEditFragment,
    private val bitmap: Bitmap,
    private val filterList: MutableList<Any>
) {
    suspend fun run() {
        // Step 1 – Save background image to a file
        val outputFile = fragment.saveBackgroundBitmap(bitmap)

        // Step 2 – Download all GIF overlays
        val outputList = fragment.downloadGifs(filterList)

        // With no GIF overlays there is nothing for FFmpeg to compose, so the saved background
        // file is deleted and the export stops here.
        if (!(outputList.isNotEmpty())) {
            withContext(Dispatchers.Default) {

            }

            outputFile.delete()
            return
        }

        // Step 3 – Get canvas size from PhotoEditorView
        val (canvasWidth, canvasHeight, paddingLeft, paddingTop) = fragment.getPhotoEditorViewDimensions()
        logDebug(
            "PhotoEditorView dimensions: ${canvasWidth}x$canvasHeight, padding: $paddingLeft,$paddingTop"
        )
        logDebug("Bitmap dimensions: ${bitmap.width}x${bitmap.height}")

        // Step 4 – Build FFmpeg filter complex string
        val filterCon = fragment.buildFilterComplex(
            filterList, outputList,
            canvasWidth, canvasHeight, paddingLeft, paddingTop,
            bitmap.width, bitmap.height
        )
        // first holds the filter-complex string and second holds the extra FFmpeg arguments.
        val filter = filterCon.first
        val arguments = filterCon.second

        // Step 5 – Execute FFmpeg
        fragment.executeFFmpeg(outputFile, outputList, filter, arguments, filterList)
    }
}
