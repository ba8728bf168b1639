/*
 * Wraps an already inflated text page: bind only builds the binding around the given view. Each
 * property is looked up by id once, when the binding is created, and is held for the binding's
 * lifetime.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.dralarix.android.R

/** Binding of the text page (post_preview): the preview list, the share panel and its target toggles. */
class PostPreviewBinding(private val rootView: View) : ViewBinding {
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    val consLayoutTemp: View = rootView.findViewById(R.id.consLayoutTemp)
    val panel: ViewGroup = rootView.findViewById(R.id.panel)
    val animationView: LottieAnimationView = rootView.findViewById(R.id.animationView)
    val retryButton: View = rootView.findViewById(R.id.retryButton)
    val clearButton: View = rootView.findViewById(R.id.clearButton)
    val dralarixToggle: View = rootView.findViewById(R.id.dralarixToggle)
    val xToggle: View = rootView.findViewById(R.id.xToggle)
    val threadsToggle: View = rootView.findViewById(R.id.threadsToggle)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = PostPreviewBinding(view)
    }
}
