/*
 * Keeps a title and navigation icon in step with navigation: on each destination change it sets
 * the title and either clears the icon or shows one lazily created DrawerArrowDrawable whose
 * progress is set or animated. Subclasses supply setTitle and setNavigationIcon, so the actual
 * views are theirs. The Openable is held only weakly.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.customview.widget.Openable
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import java.lang.ref.WeakReference

abstract class ToolbarNavListener(
    val context: Context,
    val configuration: AppBarConfiguration
) : NavController.OnDestinationChangedListener {
    val toolbarRef: WeakReference<Openable>? =
        configuration.b()?.let { toolbar ->
            WeakReference(toolbar)
        }
    var drawerArrowDrawable: DrawerArrowDrawable? = null
    var arrowAnimator: ValueAnimator? = null

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Floating destinations such as dialogs leave the title and icon unchanged.
        if (destination is FloatingWindow) {
            return
        }
        val toolbar = toolbarRef?.get()
        // The referenced layout is gone, so stop listening
        if (toolbarRef != null && toolbar == null) {
            controller.u0(this)
            return
        }
        val title: CharSequence? = destination.i(context, arguments)
        if (title != null) {
            setTitle(title)
        }
        val isTopLevel: Boolean = configuration.c(destination)
        // With no Openable configured and a top-level destination the icon is removed; every other
        // case shows the arrow drawable, at progress 0 only when an Openable exists and isTopLevel
        // is true.
        if (toolbar == null && isTopLevel) {
            setNavigationIcon(null, 0)
        } else {
            animateArrow(toolbar != null && isTopLevel)
        }
    }

    abstract fun setTitle(title: CharSequence)

    abstract fun setNavigationIcon(
        icon: Drawable?,
        @StringRes contentDescription: Int
    )

    fun animateArrow(shouldAnimate: Boolean) {
        // The drawable is created on the first call and reused afterwards; animate is true only
        // for a reused one, so the first icon jumps straight to its progress while later changes
        // animate from the current value.
        val pair = if (drawerArrowDrawable != null) {
            Pair(drawerArrowDrawable as DrawerArrowDrawable, true)
        } else {
            val drawerArrowDrawable = DrawerArrowDrawable(context)
            this.drawerArrowDrawable = drawerArrowDrawable
            Pair(drawerArrowDrawable, false)
        }
        val (drawerArrowDrawable, animate) = pair
        setNavigationIcon(
            drawerArrowDrawable,
            if (shouldAnimate) {
                nH0.b
            } else {
                nH0.a
            }
        )
        val verticalOffset = if (shouldAnimate) 0f else 1f
        if (animate) {
            val start = drawerArrowDrawable.a()
            arrowAnimator?.cancel()
            arrowAnimator = ObjectAnimator.ofFloat(
                drawerArrowDrawable, "progress", start, verticalOffset
            )
            (arrowAnimator as ObjectAnimator).start()
        } else {
            drawerArrowDrawable.setProgress(verticalOffset)
        }
    }
}
