/*
 * Pinch zoom for any number of views, reported through one listener list on a single shared
 * instance. addZoomableView installs a scale detector as the view's touch listener, and its begin
 * and end callbacks tell the listeners which view changed and whether it is zooming.
 */
package unnamed

import android.view.ScaleGestureDetector
import android.view.View

/**
 * Pinch to zoom on a story's image or video: the view scales while two fingers move and springs
 * back when they lift; listeners hear when a zoom starts and ends.
 */
class ZoomHelper {
    interface OnZoomStateChangedListener {
        fun onZoomStateChanged(zoomHelper: ZoomHelper, zoomableView: View, isZooming: Boolean)
    }

    private val listeners = mutableListOf<OnZoomStateChangedListener>()

    fun addOnZoomStateChangedListener(listener: OnZoomStateChangedListener) {
        listeners.add(listener)
    }

    fun removeOnZoomStateChangedListener(listener: OnZoomStateChangedListener) {
        listeners.remove(listener)
    }

    private fun notify(view: View, isZooming: Boolean) = listeners.forEach { it.onZoomStateChanged(this, view, isZooming) }

    companion object {
        /**
         * Every zoomable view shares this instance, so a listener added through getInstance hears
         * all of them.
         */
        private val instance = ZoomHelper()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun addZoomableView(view: View) {
            val detector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    instance.notify(view, true)
                    return true
                }

                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // The new scale compounds the current one and is clamped to 1–4: at 3.5, a
                    // factor of 1.5 gives 5.25, which is kept at 4.
                    val scale = (view.scaleX * detector.scaleFactor).coerceIn(1f, 4f)
                    view.scaleX = scale
                    view.scaleY = scale
                    return true
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                    // Listeners hear the end at once, while the 200 ms spring-back is still
                    // running.
                    instance.notify(view, false)
                }
            })
            // Replaces any touch listener the view had before.
            view.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        }
    }
}
