/*
 * Decides, gesture by gesture, whether the first child of this layout or the ViewPager2 around it
 * gets to scroll, when the layout sits inside a pager page. onInterceptTouchEvent finds the
 * nearest ViewPager2 ancestor and checks whether the child can scroll along the pager's axis. Only
 * then does it save the down point in initialX/initialY and switch the parent's disallow-intercept
 * flag as the finger moves. canChildScroll turns a drag delta into the child's canScroll checks.
 * The host never takes events itself and always returns the FrameLayout default.
 */
package com.dralarix.android.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL

import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null
    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the parent chain until it reaches a ViewPager2, and gives null if the chain
            // ends or a parent isn't a View.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Dragging the finger by a positive delta moves the content the other way, so the sign is
        // flipped: a delta of 30f gives direction -1, and a delta of 0f gives 0.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            // Anything else throws.
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // With no ViewPager2 above there is nothing to decide between, so default handling
        // applies.
        val orientation = parentViewPager?.orientation ?: return super.onInterceptTouchEvent(e)
        // Probing both directions skips all of this when the child can't scroll on the pager's
        // axis at all, and the pager handles the gesture as usual.
        if (canChildScroll(orientation, -1f) || canChildScroll(orientation, 1f)) {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = e.x
                    initialY = e.y
                    // The gesture is claimed at the start, and the move branch may give it back
                    // once the direction is known.
                    this.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - initialX
                    val dy = e.y - initialY
                    val isVpHorizontal = orientation == ORIENTATION_HORIZONTAL
                    // Movement along the pager's own axis is weighted down so the child keeps the gesture
                    val scaledDx = abs(dx) * (if (isVpHorizontal) .5f else 1f)
                    val scaledDy = abs(dy) * (if (isVpHorizontal) 1f else .5f)
                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        // Example, horizontal pager with touchSlop 8: dx=40 and dy=10 give
                        // scaledDx=20 and scaledDy=10, which passes the slop. dy doesn't win, so
                        // the sides differ and the else branch runs. When dy wins, the movement
                        // crosses the pager's axis and the parent may intercept.
                        if (isVpHorizontal == (scaledDy > scaledDx)) {
                            this.parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // Along the pager's axis the child keeps the gesture while it can
                            // still scroll that way, and lets go at its edge so the pager can
                            // change page.
                            if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                                this.parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                this.parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
