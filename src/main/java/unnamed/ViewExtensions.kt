/*
 * View shorthands: resources are read through the view's own context, and visibility is set to
 * shown or gone.
 */
package unnamed

import android.view.View
import androidx.core.content.ContextCompat

fun View.getColorFromRes(colorRes: Int) = ContextCompat.getColor(context, colorRes)

fun View.getStringFromRes(stringRes: Int): String = context.getString(stringRes)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
