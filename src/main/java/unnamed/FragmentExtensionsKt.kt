/*
 * Extensions for Fragment UI code: one builds a GradientDrawable from color and dimension resource
 * ids, and the other collects a Flow tied to the fragment's view lifecycle.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Per-corner radii in corners win over allCorners. Each corners entry is a dimension resource id,
 * or 0 for a square corner, and turns into an equal x/y pair, so four entries give the eight
 * values cornerRadii uses.
 */
fun Fragment.createCornerDrawable(
    color: Int,
    allCorners: Int = 0,
    corners: IntArray = intArrayOf(),
    stroke: Int = 0,
    solidColor: Int = 0
): GradientDrawable {
    return GradientDrawable().apply {
        setColor(ContextCompat.getColor(requireContext(), color))
        if (corners.isNotEmpty()) {
            cornerRadii = corners
                .flatMap { corner ->
                    if (corner != 0) {
                        listOf(
                            resources.getDimensionPixelSize(corner).toFloat(),
                            resources.getDimensionPixelSize(corner).toFloat()
                        )
                    } else {
                        listOf(0f, 0f)
                    }
                }.toFloatArray()
        } else if (allCorners != 0) {
            cornerRadius = resources.getDimensionPixelSize(allCorners).toFloat()
        }

        // The stroke is set only when both stroke and solidColor are nonzero.
        if (stroke != 0 && solidColor != 0) {
            setStroke(stroke, solidColor)
        }

    }
}

/**
 * Uses viewLifecycleOwner, so call it only while the fragment has a view. Collection is paused
 * while the view is below STARTED.
 */
fun <T> Fragment.collectWhenStarted(
    flow: Flow<T>,
    collector: FlowCollector<T>
) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            flow.collect(collector)
        }
    }
}
