/*
 * Reacts to each editor mode emitted into it by reconfiguring the hosting EditorEntryFragment.
 * Every handled branch runs its steps in one order: child fragment swap, button colors, then
 * layout constraints. POST and STORY first write the EditorActivity's isEditAudio flag, while
 * AUDIO and TEXT leave it as the previous mode set it, so after POST then AUDIO it stays false.
 * Modes without a branch reach the empty else and change nothing. The state it touches lives on
 * the fragment, its binding and its activity; this class keeps none of its own.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.editor_entry.EditorEntryFragment
import com.dralarix.android.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each EditorMode collected from the flow: it passes that mode's child fragment for
 * R.id.fragmentContainer, colors that mode's button as selected, and sets the startToStart and
 * endToEnd constraints of modeButtonsLayout. The requireActivity and requireContext calls throw
 * if the fragment is not attached, so collect only while it is.
 */
class EditorModeSwitcher(val fragment: EditorEntryFragment) : FlowCollector<EditorMode> {

    /**
     * Runs on whatever dispatcher the collecting coroutine uses, and the view changes below need
     * the main thread.
     */
    override suspend fun emit(value: EditorMode) {
        when (value) {
            EditorMode.POST -> {
                with(fragment.requireActivity() as EditorActivity) {
                    // The cast throws a ClassCastException if the host activity is not an
                    // EditorActivity.
                    isEditAudio = false
                }
                // replace removes whatever fragment sits in fragmentContainer, and commit() only
                // schedules the transaction, so the new fragment appears once the main thread runs
                // it, not before emit returns.
                fragment.childFragmentManager.beginTransaction().replace(
                    R.id.fragmentContainer, fragment.mediaListFragment
                ).commit()

                // Each branch sets all four buttons, not only the one that changed, so exactly one
                // button is marked whatever mode came before.
                fragment.binding.apply {
                    // getColor resolves the color against the fragment's current context, so
                    // theme-dependent color values follow that context.
                    galleryButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeSelected
                        )
                    )
                    cameraButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    audioButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    textButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    // Assigning layoutParams back, rather than only mutating them, makes the view
                    // request a new layout so the changed constraints take effect.
                    modeButtonsLayout.layoutParams =
                        (modeButtonsLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Gallery and Sticker use startToStart = UNSET and endToEnd = PARENT_ID,
                            // Camera sets both to PARENT_ID, and Audio uses startToStart = PARENT_ID
                            // and endToEnd = UNSET.
                            startToStart = ConstraintLayout.LayoutParams.UNSET
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                }
            }
            EditorMode.STORY -> {
                (fragment.requireActivity() as EditorActivity).isEditAudio = true

                // STORY shows cameraFragment, so the camera button is the selected one.
                fragment.childFragmentManager.beginTransaction().replace(
                    R.id.fragmentContainer, fragment.cameraFragment
                ).commit()

                fragment.binding.apply {
                    galleryButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    cameraButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeSelected
                        )
                    )
                    audioButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    textButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    // The cast assumes modeButtonsLayout sits inside a ConstraintLayout; any other
                    // parent gives a ClassCastException.
                    modeButtonsLayout.layoutParams =
                        (modeButtonsLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // With both sides tied to the parent, the row is centered at the
                            // default horizontal bias.
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                }
            }
            EditorMode.AUDIO -> {
                // This branch never casts the activity, so it does not depend on EditorActivity
                // being the host.
                fragment.childFragmentManager.beginTransaction().replace(
                    R.id.fragmentContainer, fragment.audioPickerFragment
                ).commit()

                fragment.binding.apply {
                    galleryButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    cameraButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    audioButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeSelected
                        )
                    )
                    textButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    modeButtonsLayout.layoutParams =
                        (modeButtonsLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // With only the start side constrained, the row sits against the
                            // parent's start edge.
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.UNSET
                        }
                }
            }
            EditorMode.TEXT -> {
                // TEXT shows textEditorFragment and marks textButton, but uses the same
                // constraints as POST.
                fragment.childFragmentManager.beginTransaction().replace(
                    R.id.fragmentContainer, fragment.textEditorFragment
                ).commit()

                fragment.binding.apply {
                    galleryButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    cameraButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    audioButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeUnselected
                        )
                    )
                    textButton.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(), R.color.modeSelected
                        )
                    )
                    modeButtonsLayout.layoutParams =
                        (modeButtonsLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                            startToStart = ConstraintLayout.LayoutParams.UNSET
                            // The row sits against the parent's end edge, the same placement POST
                            // uses.
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                }
            }
            else -> {}
        }
    }
}
