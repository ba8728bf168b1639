package com.dralarix.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dralarix.android.R
import org.wysaid.view.ImageGLSurfaceView
import unnamed.TextStyle2
import unnamed.UndoRedoManager
import unnamed.ViewStore
import unnamed.ViewType

/** The editing canvas: the source image with the added elements over it. */
class PhotoEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val source = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    /** The filter view over the source, made when a page first filters the picture. */
    val surfaceView by lazy { ImageGLSurfaceView(context).also { addView(it, 1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) } }

    init {
        addView(source, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}

/** Adds text and emoji elements to a [PhotoEditorView], lists them and draws the result. */
class PhotoEditor(private val view: PhotoEditorView) {
    private val viewState = ViewStore()
    private val graphicManager = UndoRedoManager(view, viewState)

    fun addText(text: String) {
        val element = TextElementView(view, MultiTouchListener(), viewState, null, graphicManager)
        element.updateText(text, TextStyle2(Color.WHITE, false))
        graphicManager.addView(element)
    }

    fun addEmoji(emoji: String) {
        val element = EmojiElementView(view, MultiTouchListener(), viewState, graphicManager, null)
        element.setTypefaceAndText(null, emoji)
        graphicManager.addView(element)
    }

    /** Every element over the image, with its box in pixels and as parts of the canvas. */
    fun getEditedItems(): List<ViewInfoWithDimensions> {
        val w = view.width.coerceAtLeast(1).toFloat()
        val h = view.height.coerceAtLeast(1).toFloat()
        return viewState.addedViews.map {
            val text = it.findViewById<TextView>(R.id.graphicText)
            ViewInfoWithDimensions(if (it.tag == ViewType.EMOJI) "EMOJI" else "TEXT", text.text.toString(), it.x, it.y,
                it.width.toFloat(), it.height.toFloat(), it.scaleX, it.scaleY, it.rotation, text.currentTextColor, null,
                text.textSize, null, it.x / w, it.y / h, it.width / w, it.height / h, null)
        }
    }

    fun saveBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
