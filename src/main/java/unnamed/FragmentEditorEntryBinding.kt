/*
 * Inflates the editor entry layout and looks up the mode container and the four mode buttons once,
 * at construction, keeping them as read-only references.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dralarix.android.R

/** Binding of the editor entry page (fragment_editor_entry): the mode page's container and the four mode buttons. */
class FragmentEditorEntryBinding(private val rootView: ConstraintLayout) : ViewBinding {
    val modeButtonsLayout: View = rootView.findViewById(R.id.modeButtonsLayout)
    val galleryButton: TextView = rootView.findViewById(R.id.galleryButton)
    val cameraButton: TextView = rootView.findViewById(R.id.cameraButton)
    val audioButton: TextView = rootView.findViewById(R.id.audioButton)
    val textButton: TextView = rootView.findViewById(R.id.textButton)

    override fun getRoot() = rootView

    companion object {
        /**
         * JvmStatic lets Java call inflate on the class itself. With attach true and a parent
         * given, LayoutInflater returns the parent instead of the inflated layout, so the cast and
         * the id lookups then apply to that parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentEditorEntryBinding(inflater.inflate(R.layout.fragment_editor_entry, parent, attach) as ConstraintLayout)
    }
}
