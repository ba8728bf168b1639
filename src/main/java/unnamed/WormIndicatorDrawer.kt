/*
 * Draws a page indicator on a canvas: every dot first in the inactive color, then the active dot
 * in the style picked by animationType, blended by progress between the active position and the
 * next one. drawCircle shifts every circle 3 px right and down, and computeBaseWidth adds 6 to the
 * spacing to leave room for it. paint, cachedSpacing, cachedRadius and argbEvaluator come from
 * IndicatorDrawer and are shared, so paint.color is set before each shape.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RectF

internal class WormIndicatorDrawer(indicatorOptions: IndicatorOptions) :
    IndicatorDrawer(indicatorOptions) {
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        // Draws nothing with no dots, or with a single dot unless showSingle is set.
        if (indicatorOptions.count > 1 || indicatorOptions.showSingle && indicatorOptions.count == 1) {
            drawInactiveDots(canvas)
            drawIndicator(canvas)
        }
    }

    override fun computeBaseWidth(): Int {
        // Makes room for the 3 px shift on both sides.
        return cachedSpacing.toInt() + 6
    }

    private fun drawCircle(canvas: Canvas, cx: Float, cy: Float, radius: Float) {
        canvas.drawCircle(cx + 3, cy + 3, radius, paint)
    }

    private fun drawWormDot(canvas: Canvas) {
        val position = indicatorOptions.activePosition

        // gives next position for active dot. used for worm animation
        val selectingPosition = ((position + 1) % indicatorOptions.count)
        val x = IndicatorUtils.coordinateX(indicatorOptions, cachedSpacing, position)
        val selectX = IndicatorUtils.coordinateX(indicatorOptions, cachedSpacing, selectingPosition)
        // Linear interpolation: progress 0.5 puts the dot halfway between the two positions.
        val cx = x + ((selectX - x) * indicatorOptions.progress)
        val cy = IndicatorUtils.coordinateY(cachedSpacing)
        drawCircle(canvas, cx, cy, indicatorOptions.dotSize / 2)
    }

    private fun drawScaleDots(canvas: Canvas) {
        val position = indicatorOptions.activePosition
        val progress = indicatorOptions.progress
        val x = IndicatorUtils.coordinateX(indicatorOptions, cachedSpacing, position)
        val y = IndicatorUtils.coordinateY(cachedSpacing)
        // The active dot fades from activeColor toward inactiveColor as progress grows, and the
        // next dot gets the reverse blend.
        val color = argbEvaluator?.evaluate(
            progress,
            indicatorOptions.activeColor,
            indicatorOptions.inactiveColor
        )
        paint.color = color as Int
        drawCircle(canvas, x, y, indicatorOptions.dotDiameter / 2)
        val otherColor = argbEvaluator?.evaluate(
            1 - progress,
            indicatorOptions.activeColor,
            indicatorOptions.inactiveColor
        )
        paint.color = otherColor as Int
        // For the last position the next dot is dot 0.
        val sizeX = if (position == indicatorOptions.count - 1) {
            IndicatorUtils.coordinateX(indicatorOptions, cachedSpacing, 0)
        } else {
            x + indicatorOptions.spacing + indicatorOptions.dotDiameter
        }
        drawCircle(canvas, sizeX, y, indicatorOptions.dotSize / 2)
    }

    private fun drawInactiveDots(canvas: Canvas) {
        // Holds dotDiameter and is halved at the draw call.
        val unselectedRadius = indicatorOptions.dotDiameter

        // draw all inactive dots
        paint.color = indicatorOptions.inactiveColor
        for (i in 0 until indicatorOptions.count) {
            val cx = IndicatorUtils.coordinateX(indicatorOptions, cachedSpacing, i)
            val cy = IndicatorUtils.coordinateY(cachedSpacing)
            drawCircle(canvas, cx, cy, unselectedRadius / 2)
        }
    }

    @Suppress("LongMethod")
    private fun drawScaleTransition(canvas: Canvas) {
        val position = indicatorOptions.activePosition
        val progress = indicatorOptions.progress
        val x = IndicatorUtils.coordinateX(indicatorOptions, cachedSpacing, position)
        val y = IndicatorUtils.coordinateY(cachedSpacing)

        // draw selected dot transition
        if (progress < 1) {
            val color = argbEvaluator?.evaluate(
                progress,
                indicatorOptions.activeColor,
                indicatorOptions.inactiveColor
            )
            paint.color = color as Int
            // Shrinks from dotSize/2 to dotDiameter/2: with 10 and 6, progress 0, 0.5 and 1 give
            // radii 5, 4 and 3.
            val selectNewRadius = (
                indicatorOptions.dotSize / 2 - (
                    (indicatorOptions.dotSize - indicatorOptions.dotDiameter) / 2f
                    ) * progress
                )
            drawCircle(canvas, x, y, selectNewRadius)
        }

        // draw end dot transition
        if (position == indicatorOptions.count - 1) {
            val color = argbEvaluator?.evaluate(
                progress,
                indicatorOptions.inactiveColor,
                indicatorOptions.activeColor
            )
            paint.color = color as Int
            val centerSelectedCx = cachedSpacing / 2
            val centerSelectedCy = y
            val startSelectedRadius = cachedRadius / 2f
            val endSelectedRadius = cachedSpacing / 2f
            val radius = startSelectedRadius + (endSelectedRadius - startSelectedRadius) * progress
            drawCircle(
                canvas, centerSelectedCx,
                centerSelectedCy, radius
            )
        } else if (progress > 0) {
            val color = argbEvaluator?.evaluate(
                progress,
                indicatorOptions.inactiveColor,
                indicatorOptions.activeColor
            )
            paint.color = color as Int

            // center of the next dot
            val cx2 = x + indicatorOptions.spacing + indicatorOptions.dotDiameter
            val cy2 = y
            val startUnselectedRadius = indicatorOptions.dotDiameter / 2f
            val endUnselectedRadius = indicatorOptions.dotSize / 2f
            // Grows from dotDiameter/2 at progress 0 to dotSize/2 at progress 1.
            val radius = startUnselectedRadius +
                (endUnselectedRadius - startUnselectedRadius) * progress
            drawCircle(canvas, cx2, cy2, radius)
        }
    }

    private fun drawIndicator(canvas: Canvas) {
        paint.color = indicatorOptions.activeColor
        // Types 1 and any other unlisted value draw no active dot, only the inactive row.
        when (indicatorOptions.animationType) {
            0, 2 -> drawWormDot(canvas)
            3 -> drawRoundRectDot(canvas)
            4 -> drawScaleTransition(canvas)
            5 -> drawScaleDots(canvas)
        }
    }

    private fun drawRoundRectDot(canvas: Canvas) {
        val radius = indicatorOptions.dotDiameter
        val progress = indicatorOptions.progress
        val position = indicatorOptions.activePosition
        val spacing = indicatorOptions.spacing + indicatorOptions.dotDiameter
        val pos = IndicatorUtils.coordinateX(indicatorOptions, cachedSpacing, position)
        // The leading edge moves during the first half of progress and the trailing edge during
        // the second. With spacing 20, progress 0.25 gives start +0 and end +10, and 0.75 gives
        // start +10 and end +20, the cap.
        val startX = pos + ((progress - 0.5f) * spacing * 2).coerceAtLeast(0.0f)
        val endX = (
            pos + (progress * spacing * 2).coerceAtMost(spacing) + indicatorOptions.dotDiameter /
                2
            )
        val top = 3f
        val bottom = radius + 3
        // Shifted 3 px like the circles. The bar is dotDiameter tall, and its corner radius is
        // also dotDiameter.
        rect.set(startX - radius / 2 + 3, top, endX + 3, bottom)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
