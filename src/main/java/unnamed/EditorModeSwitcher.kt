package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.editor_entry.EditorEntryFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each EditorMode collected from the flow: it passes that mode's child fragment for
 * ActionIds.fragmentContainer, colors that mode's button as selected, and sets the t and v
 * constraints of modeButtonsLayout. The requireActivity and requireContext calls throw if the
 * fragment is not attached, so collect only while it is.
 */
class EditorModeSwitcher(val fragment: EditorEntryFragment) : FlowCollector<EditorMode> {

    override suspend fun emit(value: EditorMode) {
        when (value) {
            EditorMode.Gallery -> {
                with(fragment.requireActivity() as EditorActivity) {
                    // Only Gallery and Camera write isEditAudio. Audio and Sticker keep whatever
                    // value the previous mode left.
                    isEditAudio = false
                }
                // Each branch makes the same call chain and differs only in which child fragment
                // it passes.
                fragment.childFragmentManager.s().p(
                    ActionIds.fragmentContainer, fragment.mediaListFragment
                ).h()

                fragment.binding.apply {
                    // In every branch exactly one of the four buttons gets modeSelected and the
                    // other three get modeUnselected.
                    galleryButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeSelected
                        )
                    )
                    cameraButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    audioButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    textButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    // The params are assigned back, not only changed in place, so the view takes
                    // the new values. The cast requires modeButtonsLayout to sit in a
                    // ConstraintLayout.
                    modeButtonsLayout.layoutParams =
                        (modeButtonsLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Gallery and Sticker use t = UNSET and v = 0, Camera sets both to 0,
                            // and Audio uses t = 0 and v = UNSET.
                            t = ConstraintLayout.LayoutParams.UNSET
                            v = 0
                        }
                }
            }
            EditorMode.Camera -> {
                (fragment.requireActivity() as EditorActivity).isEditAudio = true

                fragment.childFragmentManager.s().p(
                    ActionIds.fragmentContainer, fragment.cameraFragment
                ).h()

                fragment.binding.apply {
                    galleryButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    cameraButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeSelected
                        )
                    )
                    audioButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    textButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    modeButtonsLayout.layoutParams =
                        (modeButtonsLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                            t = 0
                            v = 0
                        }
                }
            }
            EditorMode.Audio -> {
                fragment.childFragmentManager.s().p(
                    ActionIds.fragmentContainer, fragment.audioPickerFragment
                ).h()

                fragment.binding.apply {
                    galleryButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    cameraButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    audioButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeSelected
                        )
                    )
                    textButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    modeButtonsLayout.layoutParams =
                        (modeButtonsLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                            t = 0
                            v = ConstraintLayout.LayoutParams.UNSET
                        }
                }
            }
            EditorMode.Sticker -> {
                fragment.childFragmentManager.s().p(
                    ActionIds.fragmentContainer, fragment.textEditorFragment
                ).h()

                fragment.binding.apply {
                    galleryButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    cameraButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    audioButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeUnselected
                        )
                    )
                    textButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), ColorRes.modeSelected
                        )
                    )
                    modeButtonsLayout.layoutParams =
                        (modeButtonsLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                            t = ConstraintLayout.LayoutParams.UNSET
                            v = 0
                        }
                }
            }
            else -> {}
        }
    }
}
