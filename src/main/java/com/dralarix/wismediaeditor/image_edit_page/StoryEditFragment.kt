/*
 * Drives the story edit page. The view model holds the mode flag, the picked image and a flag flow
 * for the text tools, and the fragment builds a PhotoEditor on the page's editor view. Typed text
 * becomes a text element when the add button is pressed, or when the input is left with addText
 * true. Saving renders the canvas and passes it to SaveEditedImageCoroutine on the IO dispatcher.
 * convertToSendToServer reduces each element to its kind, content, rotation and relative box.
 */
package com.dralarix.wismediaeditor.image_edit_page

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.dralarix.android.R
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.media.ViewInfoWithDimensionsForServer
import com.dralarix.photoeditor.PhotoEditor
import com.dralarix.photoeditor.PhotoEditorView
import com.dralarix.photoeditor.ViewInfoWithDimensions
import unnamed.FragmentStoryEditBinding
import unnamed.StoryEditArgs
import unnamed.SaveEditedImageCoroutine

class StoryEditViewModel : ViewModel() {
    var isStoryMode = false
    lateinit var media: Media.Image
    /**
     * Only the view model writes the mutable flow; readers get the read-only StateFlow of the same
     * state, which starts at false.
     */
    val mutableAddTextVisible = MutableStateFlow(false)
    val addTextVisible: StateFlow<Boolean> = mutableAddTextVisible
}

/**
 * The story edit page: the picked image (a plain colour for a story with no media) with text elements
 * over it; sending saves the edited picture and hands it to the editor (SaveEditedImageCoroutine).
 */
class StoryEditFragment : Fragment(R.layout.fragment_story_edit) {

    val viewModel: StoryEditViewModel by viewModels()
    lateinit var photoEditor: PhotoEditor
    lateinit var binding: FragmentStoryEditBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentStoryEditBinding.bind(view)
        val args = StoryEditArgs.fromBundle(requireArguments())
        // The colorBackground argument also sets story mode.
        viewModel.isStoryMode = args.colorBackground
        val editorView = view.findViewById<PhotoEditorView>(R.id.photoEditorView)
        // With a colour background and no media, viewModel.media is never assigned, and any later
        // read of it throws.
        if (args.colorBackground && args.mediaList.isEmpty()) {
            editorView.source.setBackgroundColor(requireContext().getColor(R.color.colorPrimary))
        } else {
            // Only the first item is shown, and it must be an image or the cast throws.
            viewModel.media = args.mediaList[0] as Media.Image
            editorView.source.setImageURI(viewModel.media.uri)
        }
        photoEditor = PhotoEditor(editorView)
        val textInput = view.findViewById<EditText>(R.id.textInput)
        view.findViewById<View>(R.id.addTextButton).setOnClickListener {
            // Blank input adds nothing, but the field is cleared in both cases.
            if (textInput.text.isNotBlank()) photoEditor.addText(textInput.text.toString())
            textInput.text.clear()
        }
        view.findViewById<View>(R.id.saveButton).setOnClickListener {
            val edited = photoEditor.saveBitmap()
            // The bitmap was drawn on the main thread just above; only the save work moves to the
            // IO dispatcher, in the fragment's scope.
            lifecycleScope.launch(Dispatchers.IO) { SaveEditedImageCoroutine(this@StoryEditFragment, edited).run() }
        }
    }

    /** Leaves the text input (StoryEditBackCallback): with [addText] its text goes onto the picture first. */
    fun hideAddTextTools(addText: Boolean) {
        // Uses the same blank check as the add button, but leaves the text in the input here and
        // only drops focus.
        if (addText && binding.textInput.text.isNotBlank()) photoEditor.addText(binding.textInput.text.toString())
        binding.textInput.clearFocus()
    }

    /**
     * Keeps the relative fields, which PhotoEditor computes against the canvas size, and drops the
     * pixel sizes, scale, colour and text size; an element at x 270 on a canvas 1080 wide sends
     * xPercent 0.25.
     */
    fun convertToSendToServer(items: List<ViewInfoWithDimensions>) = items.map {
        ViewInfoWithDimensionsForServer(it.viewType, it.content, it.rotation, it.xPercent, it.yPercent, it.widthPercent, it.heightPercent)
    }
}
