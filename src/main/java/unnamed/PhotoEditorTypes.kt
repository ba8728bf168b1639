package unnamed

import android.view.View
import android.widget.TextView
import com.dralarix.photoeditor.BaseGraphicView
import com.dralarix.photoeditor.PhotoEditorView

/** The kinds of element the photo editor adds over a picture. */
enum class ViewType { ELEMENT, EMOJI }

/** A text element's look: its color, and whether its style is switched on (kept on the element's tag). */
data class TextStyle2(val color: Int, val isEnabled: Boolean)

object TextStyler {
    @JvmStatic
    fun apply(textView: TextView, style: TextStyle2) = textView.setTextColor(style.color)
}

/** The editor's elements in the order they were added, and the one picked last. */
class ViewStore {
    val addedViews = mutableListOf<View>()
    var currentSelectedView: View? = null
}

/** A text element of the older editor generation that the callbacks hand back for editing. */
class TextItem(val view: View)

/** Adds elements to the editor's canvas and tells [callbacks] of them. */
class UndoRedoManager(private val photoEditorView: PhotoEditorView, private val viewState: ViewStore) {
    var callbacks: PhotoEditorCallbacks? = null

    fun addView(graphic: BaseGraphicView) {
        photoEditorView.addView(graphic.rootView, android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        viewState.addedViews.add(graphic.rootView)
        callbacks?.onViewAdded(graphic.viewType, viewState.addedViews.size, false, false)
    }
}
