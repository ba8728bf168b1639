/*
 * Produces one filtered preview per registered filter from the first cropped image in mediaArray,
 * and emits each one on resultFlow with its filter's index. applyFilters needs mediaArray assigned
 * first. It loads the crop on the IO dispatcher and may upscale it, then runs every filter name
 * through CGENativeLibrary in list order, emitting each result on the main thread.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.dralarix.database.model.media.Media
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.wysaid.nativePort.CGENativeLibrary

class FilterViewModel : AndroidViewModelBase() {

    lateinit var mediaArray : Array<Media>

    val filterNames = FilterRegistry.filterMap().values.toList()
    var currentFilter: String = ""

    val resultFlow = MutableSharedFlow<FilterPreview>()

    fun applyFilters(context: Context) {
        // Returns early when no Image in mediaArray has a cropped URI.
        val itemToPublish =
            mediaArray.find { it is Media.Image && it.croppedUri != null } ?: return

        viewModelScope.launch(Dispatchers.IO) {
            var cropBmp = CoverArtProcessor.loadBitmapFromUri(
                context,
                (itemToPublish as Media.Image).croppedUri!!
            )
            val previewSize = context.resources.getDimension(Dimens.filterPreviewSize).toInt()
            // This only upscales, and always to a square: a 200-pixel-wide crop with a 300-pixel
            // preview size becomes 300x300.
            if (previewSize > cropBmp.width) {
                cropBmp = Bitmap.createScaledBitmap(cropBmp, previewSize, previewSize, false)
            }

            // Every filter reads from this one mutable ARGB_8888 copy.
            val cropBmpCopy = cropBmp.copy(Bitmap.Config.ARGB_8888, true)

            var time = System.currentTimeMillis()
            // One preview per filter, emitted on the main thread
            filterNames.forEachIndexed { index, filterName ->
                val bitmap = CGENativeLibrary.filterImage_MultipleEffects(cropBmpCopy, filterName, 1.0f)

                withContext(Dispatchers.Main) {
                    resultFlow.emit(FilterPreview(index, bitmap))

                }
            }
            logTiming("elapsed for filter: ${System.currentTimeMillis() - time}")
        }

    }
}
