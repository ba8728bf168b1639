/*
 * Holds the views of the media_edit layout as fields. Each one is looked up by id a single time,
 * when the binding is constructed, and the results are kept. getRoot returns the view the binding
 * was built from. inflate inflates the layout with the given parent and attach flag, then wraps
 * the result.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dralarix.android.R
import com.dralarix.wismediaeditor.instacropper.InstaCropperView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.appbar.AppBarLayout

/** Binding of the gallery page (media_edit): the crop view or player above, the media grid below. */
class MediaEditBinding(private val rootView: View) : ViewBinding {
    /**
     * Each property has a non-null Kotlin type, so a missing id makes construction throw a
     * NullPointerException instead of yielding a null field.
     */
    val appBar: AppBarLayout = rootView.findViewById(R.id.appBar)
    val toolbar: View = rootView.findViewById(R.id.toolbar)
    val backButton: View = rootView.findViewById(R.id.backButton)
    val doneButton: View = rootView.findViewById(R.id.doneButton)
    /**
     * A ViewAnimator shows one child at a time, so switching its displayed child changes the
     * area's visible view.
     */
    val switcher: ViewAnimator = rootView.findViewById(R.id.switcher)
    val instacropper: InstaCropperView = rootView.findViewById(R.id.instacropper)
    val contentLayout: ConstraintLayout = rootView.findViewById(R.id.contentLayout)
    val playerView: StyledPlayerView = rootView.findViewById(R.id.playerView)
    val controls: View = rootView.findViewById(R.id.controls)
    val sharedContentView: View = rootView.findViewById(R.id.sharedContentView)
    val cropTextView: TextView = rootView.findViewById(R.id.cropTextView)
    val captionText: EditText = rootView.findViewById(R.id.captionText)
    val buttonsHolder: View = rootView.findViewById(R.id.buttonsHolder)
    @JvmField val folderNameView: TextView = rootView.findViewById(R.id.folderNameView)
    val albumButton: View = rootView.findViewById(R.id.albumButton)
    val squareButton: View = rootView.findViewById(R.id.squareButton)
    val selectButton: View = rootView.findViewById(R.id.selectButton)
    val settingsButton: View = rootView.findViewById(R.id.settingsButton)
    val emptyButton: View = rootView.findViewById(R.id.emptyButton)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)

    /**
     * Returns the view the binding was constructed with, not a view found by id.
     */
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            MediaEditBinding(inflater.inflate(R.layout.media_edit, parent, attach))
    }
}
