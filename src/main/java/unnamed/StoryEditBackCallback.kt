/*
 * Handles back presses on the story editing screen in stages. It first closes the text tools if
 * the text input has focus. Otherwise it hides the add-text overlay, and if neither is showing it
 * leaves the screen. The callback is enabled from construction.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment
import kotlinx.coroutines.flow.update

class StoryEditBackCallback(
    private val fragment: StoryEditFragment
) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when {
            fragment.binding.textInput.isFocused -> fragment.hideAddTextTools(false)
            fragment.viewModel.addTextVisible.value -> fragment.viewModel.mutableAddTextVisible.update { false }
            else -> if ((fragment.requireActivity() as EditorActivity).pendingResult != null) {
                fragment.requireActivity().finish()
            } else {
                fragment.findNavController().navigateUp()
            }
        }
    }
}
