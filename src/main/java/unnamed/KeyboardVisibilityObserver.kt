package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

fun interface KeyboardVisibilityListener {
    fun onVisibilityChanged(isOpen: Boolean)
}

/**
 * Watches the activity's content for the soft keyboard (the visible frame shrinking by more than
 * a quarter of the screen) and tells [listener] when it opens or closes.
 */
class KeyboardVisibilityObserver(activity: Activity, var listener: KeyboardVisibilityListener?) :
    ViewTreeObserver.OnGlobalLayoutListener {

    val rootView: View = activity.findViewById(android.R.id.content)
    private var wasOpen = false

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val frame = Rect()
        rootView.getWindowVisibleDisplayFrame(frame)
        val height = rootView.rootView.height
        val isOpen = height - frame.bottom > height / 4
        if (isOpen != wasOpen) {
            wasOpen = isOpen
            listener?.onVisibilityChanged(isOpen)
        }
    }

    companion object {
        val observers = HashMap<KeyboardVisibilityListener, KeyboardVisibilityObserver>()
    }
}

/** Runs [block] on the main thread after [delayMillis]. */
fun runDelayed(delayMillis: Long, block: () -> Unit) = AppLogger.postDelayed2(delayMillis, block)
