package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * The ad row of the notification list. No ads are served here: the row is an empty frame.
 */
class AdItemBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AdItemBinding(FrameLayout(inflater.context))
    }
}
