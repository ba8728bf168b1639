package com.dralarix.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/** The editing canvas: the source image with the added elements over it. */
class PhotoEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val source = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    init {
        addView(source, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}

/** Adds text elements to a [PhotoEditorView], lists them and draws the result. */
class PhotoEditor(private val view: PhotoEditorView) {

    fun addText(text: String) {
        view.addView(TextView(view.context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            textSize = 24f
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Every element over the image, with its box in pixels and as parts of the canvas. */
    fun getEditedItems(): List<ViewInfoWithDimensions> {
        val w = view.width.coerceAtLeast(1).toFloat()
        val h = view.height.coerceAtLeast(1).toFloat()
        return (1 until view.childCount).map { view.getChildAt(it) as TextView }.map {
            ViewInfoWithDimensions("TEXT", it.text.toString(), it.x, it.y, it.width.toFloat(), it.height.toFloat(),
                it.scaleX, it.scaleY, it.rotation, it.currentTextColor, null, it.textSize, null,
                it.x / w, it.y / h, it.width / w, it.height / h, null)
        }
    }

    fun saveBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
