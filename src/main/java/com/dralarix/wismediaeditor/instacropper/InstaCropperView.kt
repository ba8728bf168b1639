/*
 * Shows an image from a content URI, decoding it on the IO dispatcher the first time the view is
 * laid out, and works out the centred crop rectangle that the current crop mode implies. onLayout
 * starts at most one load at a time. The load first reads only the image's bounds into imageWidth
 * and imageHeight, then decodes a subsampled bitmap into imageContent. getCropInfo needs both and
 * returns null until the load has finished. squareCrop and setFixedAspectRatio shape the
 * rectangle, and refreshCrop only changes how the bitmap is drawn.
 */
package com.dralarix.wismediaeditor.instacropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CropInfo

/**
 * The gallery's crop view: shows the image at [imageUri] (loaded off the main thread when the view
 * is laid out) centre-cropped to the crop it would make: a square with [squareCrop], otherwise the
 * whole image within the fixed aspect ratio's bounds.
 */
class InstaCropperView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * Only refreshCrop and getCropInfo read this, so changing it redraws nothing until refreshCrop
     * is called.
     */
    var squareCrop = true
    var imageUri: Uri? = null
    /**
     * Set only after a successful load for the current imageUri; once non-null, onLayout starts no
     * further loads.
     */
    var imageContent: Bitmap? = null
    var cachedContent: Bitmap? = null
    /**
     * While this job is active, onLayout starts no second load.
     */
    var loadJob: Job? = null
    /**
     * Full pixel size from the bounds pass, not the size of the subsampled bitmap; getCropInfo's
     * rectangle is in these coordinates.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * The defaults of 0 and Float.MAX_VALUE leave any aspect ratio unclamped until
     * setFixedAspectRatio is called.
     */
    private var minRatio = 0f
    private var maxRatio = Float.MAX_VALUE

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    /**
     * Stores the range that getCropInfo clamps a non-square crop to; it takes effect on the next
     * getCropInfo call.
     */
    fun setFixedAspectRatio(ratio: Float, minRatio: Float, maxRatio: Float) {
        this.minRatio = minRatio
        this.maxRatio = maxRatio
    }

    fun refreshCrop() {
        // CENTER_CROP fills the view and trims the overflow; FIT_CENTER shows the whole image
        // scaled to fit.
        scaleType = if (squareCrop) ScaleType.CENTER_CROP else ScaleType.FIT_CENTER
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val uri = imageUri ?: return
        // onLayout runs on every layout pass, so this keeps it from decoding again once loaded or
        // while a load runs.
        if (imageContent != null || loadJob?.isActive == true) return
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val bitmap = withContext(Dispatchers.IO) {
                runCatching {
                    // With inJustDecodeBounds the decoder reads only the header, returns no bitmap
                    // and fills outWidth and outHeight.
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    // A null stream throws at the !!, and runCatching turns any failure into a
                    // null bitmap.
                    context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it, null, bounds) }
                    imageWidth = bounds.outWidth
                    imageHeight = bounds.outHeight
                    // Example: 4000 px wide gives 4000 / 1080 = 3, which BitmapFactory rounds down
                    // to a power of two, 2. Widths under 1080 give 0, which maxOf raises to 1.
                    val options = BitmapFactory.Options().apply { inSampleSize = maxOf(1, imageWidth / 1080) }
                    // A second stream is opened because the bounds pass has already consumed the
                    // first.
                    context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it, null, options) }
                }.getOrNull()
            }
            // imageUri may have changed during the decode, in which case the result is dropped and
            // the view keeps whatever it shows.
            if (uri == imageUri && bitmap != null) {
                imageContent = bitmap
                setImageBitmap(bitmap)
            }
        }
    }

    /** The crop of the loaded image, its result at most as wide as [widthSpec] allows; null before the image has loaded. */
    fun getCropInfo(widthSpec: Int, heightSpec: Int): CropInfo? {
        // imageWidth stays 0 or negative if the bounds pass failed.
        if (imageContent == null || imageWidth <= 0) return null
        var width = imageWidth
        var height = imageHeight
        if (squareCrop) {
            width = minOf(width, height)
            height = width
        } else {
            // Example: 1000 x 2000 has ratio 0.5; with minRatio 0.8, height becomes 1000 / 0.8 =
            // 1250. With 3000 x 1000 (ratio 3) and maxRatio 1.91, width becomes 1910.
            val ratio = width.toFloat() / height
            if (ratio < minRatio) height = (width / minRatio).toInt()
            if (ratio > maxRatio) width = (height * maxRatio).toInt()
        }
        // Centres the crop: in the 1000 x 2000 case, top = (2000 - 1250) / 2 = 375 and left = 0.
        val left = (imageWidth - width) / 2
        val top = (imageHeight - height) / 2
        // Example: a 1000 px crop in a 720 px spec gives 720, and the next line's height 720 *
        // 1250 / 1000 = 900 keeps the crop's aspect, with integer division rounding down.
        val maxWidth = minOf(width, View.MeasureSpec.getSize(widthSpec))
        return CropInfo(left, top, left + width, top + height, maxWidth, maxWidth * height / width)
    }
}
