package unnamed

import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ScrollView

/**
 * View helpers of the profile preview: scrolling a view to the top of its scroll view, layout
 * listening and the bio's cursor.
 */
object ViewHelper {
    /** Scrolls so that [target]'s top sits [extraSpace] px below the top of [scrollView]. */
    fun scrollTo(scrollView: ScrollView, target: View, extraSpace: Int) {
        scrollView.smoothScrollTo(0, (target.top - extraSpace).coerceAtLeast(0))
    }

    fun addGlobalLayoutListener(view: View, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /** A focused field shows its cursor at the end of the text. */
    fun setupCursor(editText: EditText) {
        editText.isCursorVisible = true
        editText.setOnClickListener { editText.setSelection(editText.text.length) }
    }
}
