package unnamed

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Touches on a story: a tap is a click on the touched view, a long press hides the overlay and
 * calls onLongPress, a fling down goes back.
 */
abstract class TapGestureListener(context: Context) : View.OnTouchListener {
    private var touchedView: View? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            touchedView?.let { onViewClick(it) }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            onOverlayHide()
            this@TapGestureListener.onLongPress()
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 != null && e2.y - e1.y > 200 && velocityY > 0) onBack()
            return true
        }
    })

    open fun onViewClick(view: View) {}
    open fun onOverlayHide() {}
    open fun onBack() {}
    open fun onLongPress() {}

    open fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        touchedView = view
        return detector.onTouchEvent(event)
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        onTouchEvent(view, event)
        return true
    }
}
