/*
 * Draws one progress bar per story and animates the current one with a single ValueAnimator from
 * empty to full over that story's duration. setStoriesCount rebuilds the bars with 5 second
 * durations, setStoryDuration overrides them, and startStories runs one bar. When a bar ends or is
 * skipped, the listener hears onNext or onComplete. current does not move on its own, so the
 * listener has to call startStories again to run the next bar.
 */
package com.dralarix.android.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.view.animation.LinearInterpolator

/**
 * The row of thin bars over a story: one bar a story, the current one filling over its duration.
 * The listener hears when a story begins, when the user or the clock moves on or back, and when
 * the last one ends.
 */
class StoriesProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface Listener {
        fun onBegin()
        fun onNext()
        fun onPrev()
        fun onComplete()
    }

    /**
     * The white fill views, one per story; scaleX 0 is empty and 1 is full.
     */
    private val bars = mutableListOf<View>()
    private val durations = mutableListOf<Long>()
    private var listener: Listener? = null
    private var animator: ValueAnimator? = null
    /**
     * Index of the story shown; only startStories and setStoriesCount set it.
     */
    private var current = 0

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesListener(listener: Listener) {
        this.listener = listener
    }

    fun setStoriesCount(count: Int, current: Int) {
        removeAllViews()
        bars.clear()
        durations.clear()
        val gap = (2 * resources.displayMetrics.density).toInt()
        repeat(count) {
            val track = FrameLayout(context).apply { setBackgroundColor(Color.argb(0x66, 0xff, 0xff, 0xff)) }
            val fill = View(context).apply {
                setBackgroundColor(Color.WHITE)
                // Pivot at the left edge so the fill grows rightwards as scaleX rises.
                pivotX = 0f
                scaleX = 0f
            }
            track.addView(fill, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(track, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { setMargins(gap, 0, gap, 0) })
            bars.add(fill)
            durations.add(5000L)
        }
        // Only records the index; no bar animates until startStories.
        this.current = current
    }

    fun setStoryDuration(index: Int, duration: Long) {
        // An index out of range or a duration of zero or less is ignored, keeping the previous
        // value.
        if (index in durations.indices && duration > 0) durations[index] = duration
    }

    /** Shows the stories before [from] as seen and starts the bar of [from]. */
    fun startStories(from: Int) {
        // An index outside the bars does nothing, so the running bar keeps going.
        if (from !in bars.indices) return
        // cancel() also fires onAnimationEnd, so listeners are removed first; otherwise the old
        // bar's end would call moveOn and send a stray onNext.
        animator?.removeAllListeners()
        animator?.cancel()
        current = from
        // E.g. from = 2 of 4 bars: bars 0 and 1 show full, bars 2 and 3 empty.
        bars.forEachIndexed { i, bar -> bar.scaleX = if (i < from) 1f else 0f }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durations[from]
            interpolator = LinearInterpolator()
            // getOrNull keeps a late update from failing if the bars were rebuilt meanwhile.
            addUpdateListener { bars.getOrNull(from)?.scaleX = it.animatedValue as Float }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    moveOn()
                }
            })
            start()
        }
        listener?.onBegin()
    }

    private fun moveOn() {
        // With 3 bars, current 0 or 1 sends onNext and current 2 sends onComplete.
        if (current < bars.size - 1) listener?.onNext() else listener?.onComplete()
    }

    /** Ends the current story now. */
    fun skip() {
        animator?.removeAllListeners()
        animator?.cancel()
        // A skipped bar shows full, like one that ran out.
        bars.getOrNull(current)?.scaleX = 1f
        moveOn()
    }

    /** Goes back to the story before. */
    fun reverse() {
        animator?.removeAllListeners()
        animator?.cancel()
        // The current bar empties; the listener chooses which story to start next.
        bars.getOrNull(current)?.scaleX = 0f
        listener?.onPrev()
    }

    fun pause() {
        // The bar keeps its position, and resume continues from it.
        animator?.pause()
    }

    fun resume() {
        animator?.resume()
    }

    fun destroy() {
        animator?.removeAllListeners()
        animator?.cancel()
        // Dropped so later pause and resume calls do nothing.
        animator = null
    }
}
