/*
 * Runs every entry of the fragment's filterList over one shared copy of its bitmap through the
 * native filter library, and hands each result with its index to FilterPreviewBlock on the main
 * thread.
 */
package unnamed

import android.graphics.Bitmap
import com.dralarix.android.R
import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.wysaid.nativePort.CGENativeLibrary

class ApplyFiltersLambda(private val fragment: ImageEditFragment) : suspend () -> Unit {
    override suspend fun invoke() {
        val screenWidth = fragment.resources.getDimension(R.dimen.filter_preview_size).toInt()
        // Only a bitmap narrower than the preview size is scaled up, to a square of that size; a
        // wider one is used as is.
        val scaledBitmap = if (screenWidth > fragment.bitmap.width) Bitmap.createScaledBitmap(fragment.bitmap,screenWidth, screenWidth, false) else fragment.bitmap
        val copy = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val time = System.currentTimeMillis()
        for (i in fragment.filterList.withIndex()) {
            val filterResult =
                CGENativeLibrary.filterImage_MultipleEffects(copy, fragment.filterList[i.index], 1f)

            withContext(Dispatchers.Main) {
                FilterPreviewBlock(fragment, filterResult, i.index)()
            }
        }

        logDebug("elapsed for filter: ${System.currentTimeMillis() - time}")
    }
}
