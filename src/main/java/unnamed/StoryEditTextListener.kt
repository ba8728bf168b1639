/*
 * Routes photo-editor callbacks to a StoryEditFragment, switching its tool panels and text-editing
 * state. A touch on the source image either clears the current selection or, when nothing is
 * selected, opens the add-text tools. Selecting an item fades the tools container out, and
 * removing one fades it back in. The save callbacks hide the element's view and clear the
 * selection before loading its text into the fragment's editing UI, and the remove callbacks set
 * the fragment's hashtag and link flags.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import com.dralarix.photoeditor.TextElementView
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment

class StoryEditTextListener(private val fragment: StoryEditFragment) : PhotoEditorCallbacks {
    override fun onTouchEvent(motionEvent: MotionEvent) {
        logEvent("onTouchSourceImage")

        // The first touch only deselects, and a second touch with nothing selected opens the text
        // tools.
        if (fragment.photoEditor.hasSelectedView()) {
            fragment.photoEditor.clearSelection()
        } else {
            fragment.showAddTextTools()
        }
    }

    override fun onItemSelected(viewType: ViewType) {
        logEvent("onStartViewChangeListener")
        fragment.binding.toolsContainer.startAnimation(fragment.fadeOutAnimation)
    }

    override fun onItemRemoved(viewType: ViewType) {
        logEvent("onStopViewChangeListener")
        fragment.binding.toolsContainer.startAnimation(fragment.fadeInAnimation)
    }

    override fun onPhotoSaved(textElement: TextItem, text: String, style: TextStyle2?) {
        logEvent("onEditTextChangeListener: $textElement")
        // Recorded on the fragment before showAddTextTools runs, with the element's own view
        // hidden while its text is edited.
        fragment.textToEdit = textElement
        textElement.view.visibility = View.GONE
        fragment.photoEditor.clearSelection()
        fragment.showAddTextTools(text, style)
    }

    override fun onFileSaved(textElement: TextElementView, text: String, style: TextStyle2?) {
        logEvent("onElementTextChangeListener: $textElement")
        textElement.view.visibility = View.GONE
        fragment.photoEditor.clearSelection()
        fragment.binding.toolbar.visibility = View.GONE
        fragment.binding.toolsPanel.visibility = View.GONE
        fragment.binding.textEditPanel.visibility = View.VISIBLE
        fragment.binding.textEditor.setText(text)
        // Places the cursor at the start of the loaded text.
        fragment.binding.textEditor.setSelection(0)
    }

    override fun onRemoveViewListener(
        viewType: ViewType,
        numberOfAddedViews: Int,
        isHashtag: Boolean?,
        isLink: Boolean?,
    ) {
        // A null flag counts as false, so only an explicit true clears the hashtag state.
        if (isHashtag == true) {
            fragment.isAddHashtag = false
            fragment.hashtagElement = null
        }
        if (isLink == true) {
            fragment.isAddLink = false
        }
    }

    override fun onRemoveViewListenerWithDefaults(
        viewType: ViewType,
        numberOfAddedViews: Int,
        isHashtag: Boolean?,
        isLink: Boolean?,
    ) {
        if (isHashtag == true) {
            fragment.isAddHashtag = true
        }
        if (isLink == true) {
            fragment.isAddLink = true
        }
    }
}
