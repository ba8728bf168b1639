/*
 * Yields the view, then its direct children only; deeper descendants are not visited.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

fun viewTreeFlow(view: View): Sequence<View> = sequence {
    yield(view)
    if (view is ViewGroup) yieldAll(view.children)
}
