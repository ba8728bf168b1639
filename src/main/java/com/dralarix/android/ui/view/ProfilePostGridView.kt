/*
 * Implements a profile post grid whose column count can be changed with a two-finger pinch. Touch
 * handling turns the finger distance into a zoom scale and feeds it through the shared fields
 * zoomScale, translateX and translateY. layoutZoomedChildren and the placeholder overlay both read
 * those fields, so the existing tiles and the backdrop move together. On release a settle
 * animation runs, a preview list at the new span fades in, and then the real span is swapped. Each
 * stage stores its animator in runningAnimator, so cancelRunningAnimator can drive the chain to
 * its end.
 */
package com.dralarix.android.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.MessageQueue
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.util.RtlGridLayoutManager
import com.dralarix.android.util.settings.AppSettings
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt
import unnamed.ListAdapterBase

/**
 * A [DralarixListView] grid whose column count changes with a pinch gesture.
 *
 * While pinching, the already laid-out children are scaled and translated
 * into the zoomed grid and placeholder tiles are drawn behind them. On
 * release a preview list with the new span fades in before the span count
 * of the list itself is changed.
 */
class ProfilePostGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : DralarixListView(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Undoes the scale, translation and alpha that layoutZoomedChildren sets on a child; the
         * pivot values it set to 0 are left as they are.
         */
        fun resetViewTransform(view: View) {
            view.translationX = 0f
            view.translationY = 0f
            view.scaleX = 1f
            view.scaleY = 1f
            view.alpha = 1f
        }
    }

    /**
     * Geometry of the unzoomed grid, taken from one laid-out child and held for the length of a
     * pinch; all positions are in the coordinates of the main list.
     */
    private class PinchGrid(
        val originX: Float,
        val cellWidth: Float,
        val cellHeight: Float,
        val childPaddingLeft: Float,
        private val spanCount: Int,
        private val originY: Float,
        private val rtl: Boolean,
    ) {
        fun isRtl(): Boolean = rtl
        /**
         * Rounds to the nearest column; with originX 16 and cellWidth 360, a child at left 376
         * gives column 1.
         */
        fun columnOfChild(child: View): Int =
            ((child.left - originX) / cellWidth).roundToInt()

        /**
         * Adds the stored `spanCount` value to the rows counted from the reference child, giving
         * the row's index in the whole list rather than on screen.
         */
        fun rowOfChild(child: View): Int {
            return spanCount + ((child.top - originY) / cellHeight).roundToInt()
        }

        /**
         * Inverse of rowOfChild, so topForRow(0) is where the first row would sit, possibly above
         * the screen.
         */
        fun topForRow(row: Int): Float = originY + (row - spanCount) * cellHeight

        /**
         * Scale at which a cell fills contentWidth / span; the padding is kept unscaled, e.g.
         * contentWidth 1080, cellWidth 360, padding 4, span 9 gives (120 - 8) / (360 - 8) ≈ 0.318.
         */
        fun scaleForSpan(span: Int, contentWidth: Float): Float {
            val targetCellWidth = contentWidth / span
            return (targetCellWidth - 2 * childPaddingLeft) / (cellWidth - 2 * childPaddingLeft)
        }

        /**
         * Maps a scale back to the on-screen cell size; 8 + 0.318 × 352 ≈ 120, which matches the
         * example above. The height mapping below also uses the left padding.
         */
        fun mapScaleToWidth(scale: Float): Float =
            2 * childPaddingLeft + scale * (cellWidth - 2 * childPaddingLeft)

        fun mapScaleToHeight(scale: Float): Float =
            2 * childPaddingLeft + scale * (cellHeight - 2 * childPaddingLeft)

        companion object {
            /**
             * Builds the grid geometry from the first laid-out item child,
             * or returns null when there is none.
             */
            fun createFor(
                recyclerView: RecyclerView,
                spanCount: Int,
                itemCount: Int,
            ): PinchGrid? {
                // Uses the first child whose m0 value is a real item index and that has a non-zero
                // size; headers or unmeasured views are skipped.
                for (i in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(i)
                    val position = recyclerView.m0(child)
                    if (position in 0 until itemCount && child.width > 0 && child.height > 0) {
                        val contentWidth =
                            recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight
                        val manager = recyclerView.layoutManager as? RtlGridLayoutManager
                        // The `spanCount` argument receives position / spanCount, the reference
                        // child's row; for example, position 7 in 3 columns gives 2.
                        return PinchGrid(
                            originX = recyclerView.paddingLeft.toFloat(),
                            cellWidth = contentWidth.toFloat() / spanCount,
                            cellHeight = child.height.toFloat(),
                            childPaddingLeft = child.paddingLeft.toFloat(),
                            spanCount = position / spanCount,
                            originY = child.top.toFloat(),
                            rtl = manager?.W3() == true,
                        )
                    }
                }
                // With no usable child, beginPinch returns false and the gesture stays an ordinary
                // scroll.
                return null
            }
        }
    }

    /**
     * Called with a span whenever the displayed column count changes during a pinch, when a
     * preview is committed, and after a pinch ends.
     */
    var onPreviewSpanChanged: ((Int) -> Unit)? = null

    /**
     * Draws rounded placeholder tiles for the cells of the zoomed grid.
     */
    private inner class ShimmerOverlay(context: Context) : View(context) {
        private val shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.shimmerColor)
        }
        /**
         * A corner radius of 2 dp.
         */
        private val cornerRadius = resources.displayMetrics.density * 2

        init {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Kept hidden until beginPinch shows it; resetPinchState hides it again.
            visibility = View.GONE
        }

        override fun onDraw(canvas: Canvas) {
            // Draws nothing outside a pinch or when there are no items.
            val g = pinchGrid ?: return
            val itemCount = getPagedItemCount()
            if (itemCount == 0) return
            val cellWidth = g.mapScaleToWidth(zoomScale)
            val cellHeight = g.mapScaleToHeight(zoomScale)
            // Columns outside the current grid are limited to a 9-column
            // window placed according to the pinch centre.
            val windowLeft =
                ((9 - baseSpanCount) * pinchCenterX / width).roundToInt().coerceIn(0, 9 - baseSpanCount)
            // Also clips the column range to the part of the grid that is on screen after
            // translation.
            val minColumn = maxOf(floor(-translateX / cellWidth).toInt(), -windowLeft)
            val maxColumn = minOf(ceil((width - translateX) / cellWidth).toInt(), 8 - windowLeft)
            // Rows are limited to those that hold items, from 0 to the last row.
            val lastRow = (itemCount - 1) / baseSpanCount
            val minRow = floor(-translateY / cellHeight).toInt().coerceAtLeast(0)
            val maxRow = floor((height - translateY) / cellHeight).toInt().coerceAtMost(lastRow)
            val inset = g.childPaddingLeft
            for (row in minRow..maxRow) {
                val top = translateY + row * cellHeight
                for (column in minColumn..maxColumn) {
                    // On the last row, tiles are drawn only in columns left of column 0 (or, in
                    // RTL, at or beyond baseSpanCount), so cells past the final item in the grid
                    // stay empty.
                    if (row == lastRow && !(if (g.isRtl()) column >= baseSpanCount else column < 0)) continue
                    val left = translateX + column * cellWidth
                    canvas.drawRoundRect(
                        left + inset,
                        top + inset,
                        left + cellWidth - inset,
                        top + cellHeight - inset,
                        cornerRadius,
                        cornerRadius,
                        shimmerPaint,
                    )
                }
            }
        }
    }

    /**
     * Layout manager of the preview list; it starts at 3 columns, and applyPreviewSpan calls T3 on
     * it with the target span.
     */
    private val overlayLayoutManager =
        RtlGridLayoutManager(context, 3)
    /**
     * Second list that shows the grid at the new span before the real list changes; it stays GONE
     * and at alpha 0 until applyPreviewSpan.
     */
    private val previewRecycler = RecyclerView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        visibility = GONE
        itemAnimator = null
        overScrollMode = View.OVER_SCROLL_NEVER
        layoutManager = overlayLayoutManager
        setHasFixedSize(true)
    }
    private val shimmerOverlay = ShimmerOverlay(context)
    /**
     * Ensures showPreviewOverlay inserts the two overlay views only once.
     */
    private var overlayAdded = false

    /**
     * Becomes true only once the finger distance has changed by more than 3 %, not on the second
     * finger going down.
     */
    private var pinching = false
    private var primaryPointerId = MotionEvent.INVALID_POINTER_ID
    private var secondaryPointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Distance between the two fingers when the second one landed; it is the denominator of the
     * raw scale.
     */
    private var pinchStartDistance = 0f
    /**
     * Pinch centre, fixed when the second finger goes down and not updated while moving; zooming
     * is anchored to this point.
     */
    private var pinchCenterX = 0f
    private var pinchCenterY = 0f

    private var pinchGrid: PinchGrid? = null
    /**
     * Span of the real list when the pinch began.
     */
    private var baseSpanCount = 3
    /**
     * Last span passed to onPreviewSpanChanged, used to report changes only.
     */
    private var lastReportedSpan = 3

    /**
     * Scale of a cell's content relative to its unzoomed size; 1 means no zoom.
     */
    private var zoomScale = 1f
    /**
     * Screen position of the top-left corner of row 0, column 0 of the zoomed grid.
     */
    private var translateX = 0f
    private var translateY = 0f
    /**
     * Position of the pinch centre inside the grid at pinch start, measured in cells, e.g. 1.5
     * means halfway through the second column.
     */
    private var pivotRatioX = 0f
    private var pivotRatioY = 0f
    /**
     * Current stage of the release animation chain; each stage clears it when it ends.
     */
    private var runningAnimator: Animator? = null
    private var idleHandlerPosted = false

    init {
        // Pinch spans range from 3 to 9; the same numbers are written out in the clamps below.
        minSpanCount = 3
        maxSpanCount = 9
        enablePinchToZoom = true
        // Item animations and size changes are turned off on the main list, so a span change does
        // not animate against the pinch transforms.
        binding.myRecyclerView.itemAnimator = null
        binding.myRecyclerView.setHasFixedSize(true)
        overlayLayoutManager.U3(object : GridLayoutManager.d() {
            // Returns 1 for positions before the paged item count and overlayLayoutManager.F() for
            // any position after it.
            override fun f(position: Int): Int =
                if (position < getPagedItemCount()) 1 else overlayLayoutManager.F()
        })
    }

    /**
     * Stops the grid from moving below the list's top padding; it can still move upward freely.
     */
    private fun clampTopOffset(offsetY: Float): Float {
        val top = binding.myRecyclerView.paddingTop.toFloat()
        return if (offsetY > top) top else offsetY
    }

    private fun getContentWidth(): Float =
        (binding.myRecyclerView.width - binding.myRecyclerView.paddingLeft - binding.myRecyclerView.paddingRight).toFloat()

    /**
     * Keeps the grid point under the pinch centre fixed; with pinchCenterX 540, pivotRatioX 1.5
     * and a cell width of 120, translateX becomes 540 − 180 = 360.
     */
    private fun setImageZoom(scale: Float) {
        val grid = pinchGrid ?: return
        zoomScale = scale
        val previousWidth = grid.mapScaleToWidth(scale)
        val previousHeight = grid.mapScaleToHeight(scale)
        translateX = pinchCenterX - pivotRatioX * previousWidth
        translateY = clampTopOffset(pinchCenterY - pivotRatioY * previousHeight)
        layoutZoomedChildren()
    }

    /**
     * Moves the existing children into the zoomed grid with view transforms only, without a new
     * layout pass, then redraws the placeholders behind them.
     */
    private fun layoutZoomedChildren() {
        val grid = pinchGrid ?: return
        val mainRecycler = binding.myRecyclerView
        val itemCount = getPagedItemCount()
        val cellWidth = grid.mapScaleToWidth(zoomScale)
        val cellHeight = grid.mapScaleToHeight(zoomScale)

        for (i in 0 until mainRecycler.childCount) {
            val child = mainRecycler.getChildAt(i)
            val position = mainRecycler.m0(child)
            if (position !in 0 until itemCount || child.width == 0 || child.height == 0) {
                // Children that are not part of the zoomed grid are hidden.
                child.alpha = 0f
                continue
            }
            val paddingX = child.paddingLeft.toFloat()
            val paddingY = child.paddingTop.toFloat()
            val targetLeft = translateX + grid.columnOfChild(child) * cellWidth
            val targetTop = translateY + grid.rowOfChild(child) * cellHeight
            // Scales only the area inside the padding, so the gap between tiles keeps its unscaled
            // size.
            val scaleX = (cellWidth - 2 * paddingX) / (child.width - 2 * paddingX)
            val scaleY = (cellHeight - 2 * paddingY) / (child.height - 2 * paddingY)
            child.pivotX = 0f
            child.pivotY = 0f
            child.scaleX = scaleX
            child.scaleY = scaleY
            // With the pivot at 0, the scaled content starts at left + translationX + padding ×
            // scale; this offset puts it at targetLeft + padding.
            child.translationX = targetLeft + paddingX * (1 - scaleX) - child.left
            child.translationY = targetTop + paddingY * (1 - scaleY) - child.top
        }

        shimmerOverlay.invalidate()

        // Span the zoomed grid currently shows, clamped to 3–9; while zooming in it never reports
        // more than the starting span.
        val displayedSpan = (getContentWidth() / cellWidth).roundToInt().coerceIn(
            3,
            9,
        ).let { if (zoomScale > 1f) minOf(it, baseSpanCount) else it }
        if (displayedSpan != lastReportedSpan) {
            lastReportedSpan = displayedSpan
            onPreviewSpanChanged?.invoke(displayedSpan)
        }
    }

    /**
     * Past the 9-column and 3-column scales, only the fourth root of the excess is applied; with
     * minScale 0.318 and a raw scale of 0.2, the result is 0.318 × 0.629^0.25 ≈ 0.283.
     */
    private fun applyOverscrollResistance(scale: Float): Float {
        val grid = pinchGrid ?: return scale
        val minScale = grid.scaleForSpan(9, getContentWidth())
        val maxScale = grid.scaleForSpan(
            3,
            getContentWidth(),
        )
        return when {
            scale < minScale -> minScale * (scale / minScale).pow(0.25f)
            scale > maxScale -> maxScale * (scale / maxScale).pow(0.25f)
            else -> scale
        }
    }

    /**
     * Waits up to 500 ms for the preview tiles to show their images. Once previewTilesReady is
     * true, the end is posted early, and then the preview fade starts.
     */
    private fun animateToSpanCount(targetSpan: Int) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 500L
        animator.addUpdateListener { animation ->
            if (previewTilesReady()) {
                // Ending is posted instead of done inside the update callback; several updates can
                // post it, so the listener below uses a flag.
                post { animation.end() }
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            private var ended = false

            override fun onAnimationEnd(animation: Animator) {
                // Makes sure the fade starts only once, even if onAnimationEnd runs more than
                // once.
                if (ended) return
                ended = true
                runningAnimator = null
                fadeOutPreview(targetSpan)
            }
        })
        animator.start()
        runningAnimator = animator
    }

    /**
     * Each end listener may start the next stage and store it in runningAnimator, so this loop
     * keeps ending animators until the whole chain (settle, wait, fade, span swap) has run.
     */
    private fun cancelRunningAnimator() {
        while (true) {
            val animator = runningAnimator ?: return
            animator.end()
            // Clears the field only if the ended animator did not replace itself with a following
            // stage.
            if (runningAnimator == animator) runningAnimator = null
        }
    }

    /**
     * Returns the list to its normal state: it drops the grid, restores every child, hides the
     * placeholders, and hides the preview, calling P1 only when the preview has an adapter.
     */
    private fun resetPinchState() {
        pinchGrid = null
        zoomScale = 1f
        val mainRecycler = binding.myRecyclerView
        for (i in 0 until mainRecycler.childCount) {
            resetViewTransform(mainRecycler.getChildAt(i))
        }
        shimmerOverlay.visibility = GONE
        previewRecycler.setLayerType(LAYER_TYPE_NONE, null)
        previewRecycler.alpha = 0f
        if (previewRecycler.adapter != null) previewRecycler.P1(null, true)
        previewRecycler.visibility = GONE
    }

    /**
     * Fails when no item child is laid out. Otherwise it fixes the grid geometry, places
     * translation at the top-left of row 0, and measures the pinch centre in cells from there.
     */
    private fun beginPinch(): Boolean {
        val mainRecycler = binding.myRecyclerView
        val currentSpan = spanCount
        val grid = PinchGrid.createFor(
            mainRecycler,
            currentSpan,
            getPagedItemCount(),
        ) ?: return false

        pinching = true
        baseSpanCount = currentSpan
        lastReportedSpan = currentSpan
        pinchGrid = grid
        zoomScale = 1f
        translateX = grid.originX
        translateY = grid.topForRow(0)
        // pivotRatioY counts from row 0 of the whole list, so applyPreviewSpan can turn it
        // directly into an item row.
        pivotRatioX = (pinchCenterX - translateX) / grid.cellWidth
        pivotRatioY = (pinchCenterY - translateY) / grid.cellHeight
        shimmerOverlay.visibility = VISIBLE
        return true
    }

    private fun getPagedItemCount(): Int = currentPagingAdapter?.itemCount ?: 0

    /**
     * True when the preview list has children and none of its visible item
     * tiles is marked as not yet showing its image.
     */
    private fun previewTilesReady(): Boolean {
        val itemCount = getPagedItemCount()
        val viewportHeight = previewRecycler.height
        for (i in 0 until previewRecycler.childCount) {
            val child = previewRecycler.getChildAt(i)
            if (child.bottom <= 0 || child.top >= viewportHeight) continue
            val position = previewRecycler.m0(child)
            if (position !in 0 until itemCount) continue
            // A tile counts as not ready only when its tag is exactly false; a missing tag counts
            // as ready.
            if (child.getTag(R.id.grid_tile_image_shown) == false) return false
        }
        // An empty preview is never ready, so the wait then runs its full 500 ms.
        return previewRecycler.childCount > 0
    }

    private fun showPreviewOverlay() {
        if (overlayAdded) return
        overlayAdded = true
        val container = binding.wisListFrameLayout
        // Inserted at the list's index, so the placeholders are drawn beneath the real tiles.
        container.addView(shimmerOverlay, container.indexOfChild(binding.myRecyclerView))
        // That insertion moved the list up one place, so index + 1 puts the preview directly above
        // the list.
        container.addView(previewRecycler, container.indexOfChild(binding.myRecyclerView) + 1)
    }

    /**
     * Passes the view type of position 0 and twice estimateTileCount to the pool's n; for a 1080 ×
     * 1920 list this is (12 + 2) × 9 × 2 = 252. It does nothing when there are no items or the
     * list has no width yet.
     */
    private fun syncRecycledPool(source: RecyclerView) {
        val adapter = source.adapter ?: return
        if (getPagedItemCount() == 0 || source.width == 0) return
        source.recycledViewPool.n(
            adapter.getItemViewType(0),
            estimateTileCount(source) * 2,
        )
    }

    /**
     * Prepares the preview at targetSpan so that the item under the pinch stays where the settle
     * animation will leave it. It returns false, and no span change happens, when there are no
     * items.
     */
    private fun applyPreviewSpan(
        targetSpan: Int,
        grid: PinchGrid,
        scale: Float,
        topOffset: Float,
    ): Boolean {
        val mainRecycler = binding.myRecyclerView
        val itemCount = getPagedItemCount()
        if (itemCount == 0) return false
        // The new span is saved and reported here, before the settle animation starts.
        AppSettings.instance.profileSpanCount = targetSpan
        onSpanCountChanged?.invoke(targetSpan)
        onPreviewSpanChanged?.invoke(lastReportedSpan)

        val lastRow = (itemCount - 1) / baseSpanCount
        // Chooses the item under the pinch centre in the base grid. With 3 columns, pivotRatioY
        // 4.2 and pivotRatioX 0.4, this gives row 4, column 0, which is index 12, or index 14 in
        // RTL, where columns are mirrored.
        val rowIndex = floor(pivotRatioY).toInt().coerceIn(0, lastRow)
        val columnIndex = floor(pivotRatioX).toInt().coerceIn(0, baseSpanCount - 1)
        val visualColumnIndex = if (grid.isRtl()) {
            baseSpanCount - 1 - columnIndex
        } else {
            columnIndex
        }
        val targetIndex = (rowIndex * baseSpanCount + visualColumnIndex)
            .coerceIn(0, itemCount - 1)
        // Vertical position of that row once the settle animation reaches finalScale and the
        // committed top offset.
        val anchorY = topOffset + rowIndex * grid.mapScaleToHeight(scale)
        // Shares the main list's view pool and adapter, so the preview can reuse holders made by
        // scheduleIdlePrefetch.
        if (previewRecycler.recycledViewPool != mainRecycler.recycledViewPool) {
            previewRecycler.recycledViewPool = mainRecycler.recycledViewPool
        }
        syncRecycledPool(mainRecycler)
        previewRecycler.setPadding(
            mainRecycler.paddingLeft,
            mainRecycler.paddingTop,
            mainRecycler.paddingRight,
            mainRecycler.paddingBottom,
        )
        previewRecycler.clipToPadding = mainRecycler.clipToPadding
        if (previewRecycler.adapter !== mainRecycler.adapter) {
            previewRecycler.adapter = mainRecycler.adapter
        }
        overlayLayoutManager.T3(targetSpan)
        // Receives the anchor item and its offset from the top padding.
        overlayLayoutManager.d3(
            targetIndex,
            anchorY.roundToInt() - mainRecycler.paddingTop,
        )
        // Made VISIBLE at alpha 0 during the settle animation; fadeOutPreview raises its alpha
        // later.
        previewRecycler.alpha = 0f
        previewRecycler.visibility = VISIBLE
        return true
    }

    private fun finishPinch() {
        pinching = false
        val grid = pinchGrid ?: run {
            resetPinchState()
            return
        }

        // Rounds to the nearest span the current cell width fits, then finds the exact scale for
        // that span.
        val finalSpan = (getContentWidth() / grid.mapScaleToWidth(zoomScale)).roundToInt()
            .coerceIn(3, 9)
        val finalScale = grid.scaleForSpan(finalSpan, getContentWidth())

        // Snap the horizontal offset to whole cells of the final grid.
        val finalWidth = grid.mapScaleToWidth(finalScale)
        val preferred = pinchCenterX - pivotRatioX * finalWidth
        // With originX 0, a final width of 120 and a preferred offset of 250, 250 / 120 rounds to
        // 2, so the grid snaps to 240.
        val commitTranslateX =
            grid.originX + ((preferred - grid.originX) / finalWidth).roundToInt() * finalWidth
        val commitTranslateY = clampTopOffset(pinchCenterY - pivotRatioY * grid.mapScaleToHeight(finalScale))

        // Commits only if the span really changed and the preview could be set up.
        val commitSpan = finalSpan != baseSpanCount && applyPreviewSpan(
            finalSpan,
            grid,
            finalScale,
            commitTranslateY,
        )

        val startScale = zoomScale
        val startX = translateX
        val startY = translateY
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 320L
        // The overshoot lets the tiles bounce slightly past their final size before settling.
        animator.interpolator = OvershootInterpolator(1.4f)
        animator.addUpdateListener {
            val progress = it.animatedValue as Float
            zoomScale = startScale + (finalScale - startScale) * progress
            translateX = startX + (commitTranslateX - startX) * progress
            translateY = clampTopOffset(startY + (commitTranslateY - startY) * progress)
            layoutZoomedChildren()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                runningAnimator = null
                zoomScale = finalScale
                translateX = commitTranslateX
                translateY = commitTranslateY
                layoutZoomedChildren()
                // A changed span continues the chain into the preview wait; otherwise the tiles
                // return to normal and the original span is reported.
                if (commitSpan) {
                    animateToSpanCount(finalSpan)
                } else {
                    resetPinchState()
                    onPreviewSpanChanged?.invoke(baseSpanCount)
                }
            }
        })
        animator.start()
        runningAnimator = animator
    }

    private fun disallowParentIntercept(disallow: Boolean) {
        parent?.requestDisallowInterceptTouchEvent(disallow)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Pinch handling is skipped when it is disabled or while the state layout is showing.
        if (!enablePinchToZoom || binding.stateLayout.root.visibility == VISIBLE) {
            return super.dispatchTouchEvent(ev)
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only a second finger starts tracking; a third finger does not restart it.
                if (ev.pointerCount == 2) {
                    cancelRunningAnimator()
                    // Any running release chain is finished before a new pinch, and refresh and
                    // parent interception are turned off for the gesture.
                    binding.myRecyclerView.N1()
                    binding.refreshLayout.isEnabled = false
                    disallowParentIntercept(true)
                    primaryPointerId = ev.getPointerId(0)
                    secondaryPointerId = ev.getPointerId(1)
                    pinchStartDistance = Math.hypot(
                        (ev.getX(1) - ev.getX(0)).toDouble(),
                        (ev.getY(1) - ev.getY(0)).toDouble(),
                    ).toFloat()
                    pinchCenterX = (ev.getX(0) + ev.getX(1)) / 2f
                    pinchCenterY = (ev.getY(0) + ev.getY(1)) / 2f
                    pinching = false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (ev.pointerCount >= 2 && primaryPointerId != MotionEvent.INVALID_POINTER_ID &&
                    secondaryPointerId != MotionEvent.INVALID_POINTER_ID
                ) {
                    val primaryIndex = ev.findPointerIndex(primaryPointerId)
                    val secondaryIndex = ev.findPointerIndex(secondaryPointerId)
                    if (primaryIndex != -1 && secondaryIndex != -1 && pinchStartDistance > 0f) {
                        val currentDistance = Math.hypot(
                            (ev.getX(secondaryIndex) - ev.getX(primaryIndex)).toDouble(),
                            (ev.getY(secondaryIndex) - ev.getY(primaryIndex)).toDouble(),
                        ).toFloat()
                        val rawScale = currentDistance / pinchStartDistance
                        // A 3 % dead zone lets a two-finger scroll happen without zooming.
                        if (!pinching && (rawScale > 1.03f || rawScale < 0.97f)) {
                            if (beginPinch()) {
                                // Children get a copy of the event as ACTION_CANCEL, so they drop
                                // any press or scroll already in progress when the pinch takes
                                // over.
                                val cancel = MotionEvent.obtain(ev)
                                cancel.action = MotionEvent.ACTION_CANCEL
                                super.dispatchTouchEvent(cancel)
                                cancel.recycle()
                            }
                        }
                        if (pinching) {
                            setImageZoom(applyOverscrollResistance(rawScale))
                            // Moves during a pinch are consumed and not passed to the list.
                            return true
                        }
                    }
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val upId = ev.getPointerId(ev.actionIndex)
                // Reacts only when one of the two tracked fingers lifts; other fingers are
                // ignored.
                if (upId == primaryPointerId || upId == secondaryPointerId) {
                    val wasPinching = pinching
                    if (wasPinching) finishPinch()
                    primaryPointerId = MotionEvent.INVALID_POINTER_ID
                    secondaryPointerId = MotionEvent.INVALID_POINTER_ID
                    binding.refreshLayout.isEnabled = true
                    if (wasPinching) return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The same ending as a tracked finger going up, in case the gesture ends or is
                // cancelled without a separate pointer-up.
                val wasPinching = pinching
                if (wasPinching) finishPinch()
                primaryPointerId = MotionEvent.INVALID_POINTER_ID
                secondaryPointerId = MotionEvent.INVALID_POINTER_ID
                binding.refreshLayout.isEnabled = true
                if (wasPinching) return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Fades the preview from alpha 0 to 1 on a hardware layer over 500 ms, then swaps the real
     * list's span beneath it.
     */
    private fun fadeOutPreview(targetSpan: Int) {
        previewRecycler.setLayerType(LAYER_TYPE_HARDWARE, null)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 500L
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { previewRecycler.alpha = it.animatedValue as Float }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                runningAnimator = null
                changeSpanCountKeepingPosition(targetSpan)
            }
        })
        animator.start()
        runningAnimator = animator
    }

    /**
     * Finds the preview child with the smallest item position, and its top, so the real list can
     * be placed where the preview shows.
     */
    private fun changeSpanCountKeepingPosition(targetSpan: Int) {
        val mainRecycler = binding.myRecyclerView
        val itemCount = getPagedItemCount()
        var targetPosition = RecyclerView.NO_POSITION
        var targetTop = 0
        for (i in 0 until previewRecycler.childCount) {
            val child = previewRecycler.getChildAt(i)
            val position = previewRecycler.m0(child)
            // A smaller position is chosen, not the first child found, so the choice does not
            // depend on child order.
            if (position in 0 until itemCount && (targetPosition == RecyclerView.NO_POSITION || position < targetPosition)) {
                targetPosition = position
                targetTop = child.top
            }
        }
        // The preview children are read before this call hides the preview.
        resetPinchState()
        spanCount = targetSpan
        if (targetPosition != RecyclerView.NO_POSITION) {
            (mainRecycler.layoutManager as? GridLayoutManager)
                ?.d3(targetPosition, targetTop - mainRecycler.paddingTop)
        }
        onPreviewSpanChanged?.invoke(targetSpan)
        performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }

    /**
     * Estimated number of tiles needed to fill the list at 9 columns, plus
     * two extra rows.
     */
    private fun estimateTileCount(source: RecyclerView): Int {
        // A width of 1080 gives tiles 120 wide and 160 high (4:3); with a height of 1920 that is
        // (12 + 2) × 9 = 126.
        val tileWidth = source.width / 9
        val tileHeight = (tileWidth * 4 / 3).coerceAtLeast(1)
        return (source.height / tileHeight + 2) * 9
    }

    /**
     * While the main thread is idle, pre-creates the ViewHolders that the
     * pinch preview will need, a few per idle pass.
     */
    private fun scheduleIdlePrefetch() {
        // idleHandlerPosted stays true after the handler removes itself by finishing its work, so
        // later setupAdapter calls do not post another.
        if (idleHandlerPosted) return
        idleHandlerPosted = true
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            private var createdCount = 0

            override fun queueIdle(): Boolean {
                val mainRecycler = binding.myRecyclerView
                val adapter = mainRecycler.adapter
                val pagingAdapter = currentPagingAdapter
                // Returning false removes the idle handler; the flag is cleared so a later
                // setupAdapter can post a new one.
                if (!isAttachedToWindow || adapter == null || pagingAdapter == null) {
                    idleHandlerPosted = false
                    return false
                }
                if (pagingAdapter.itemCount == 0 || mainRecycler.width == 0) {
                    // Keep listening until list measurement/first page is ready.
                    return true
                }
                val itemType = adapter.getItemViewType(0)
                // Capped at the item count plus one extra row of 9, so short lists do not create
                // holders they will not use.
                val targetCount = minOf(
                    estimateTileCount(mainRecycler),
                    pagingAdapter.itemCount + 9,
                )
                val pool = mainRecycler.recycledViewPool
                syncRecycledPool(mainRecycler)
                // Creates at most 4 holders per idle pass. It stops once createdCount or pool.i
                // for this type reaches targetCount.
                repeat(4) {
                    if (
                        createdCount >= targetCount ||
                        pool.i(itemType) >= targetCount
                    ) {
                        return false
                    }
                    pool.l(adapter.createViewHolder(mainRecycler, itemType))
                    createdCount++
                }
                return true
            }
        })
    }

    override fun setupAdapter(
        pagingAdapter: ListAdapterBase,
        streamType: DralarixListView.StreamType,
        isPaged: Boolean,
        userId: String?,
        userName: String?,
        initialLoad: Boolean,
    ) {
        // Read the saved span before the base setup and apply it afterwards.
        val restoredSpan = AppSettings.instance.profileSpanCount.coerceIn(minSpanCount, maxSpanCount)
        // The base setup runs first; its span is then overwritten with the saved value, clamped to
        // 3–9.
        super.setupAdapter(pagingAdapter, streamType, isPaged, userId, userName, initialLoad)
        spanCount = restoredSpan
        showPreviewOverlay()
        scheduleIdlePrefetch()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // showPreviewOverlay does nothing after the first call, so calling it here and in
        // setupAdapter is harmless.
        showPreviewOverlay()
    }

    override fun onDetachedFromWindow() {
        // The chain is finished first, so no end listener runs after the pinch state has been
        // reset.
        cancelRunningAnimator()
        resetPinchState()
        super.onDetachedFromWindow()
    }
}
