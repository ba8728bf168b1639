/*
 * Lets the user pick, clear and submit a profile picture through an embedded image gallery child
 * fragment, then moves the journey on to the Gender step. The Next button runs saveSelection,
 * which stores the chosen Uri in the activity-scoped journeyViewModel, turns on loading and calls
 * updateProfile. The result then arrives through updateFlow, which turns loading off again and
 * either navigates or rolls the picked Uri back. The Remove button is recomputed from the picker,
 * journeyViewModel and the local isLoading flag whenever any of them changes.
 */
package com.dralarix.android.ui.fragment.auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.dralarix.android.R
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.wismediaeditor.image_gallery.ImageGalleryFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppLogger
import unnamed.FragmentProfilePictureBinding
import unnamed.JourneyViewModel
import unnamed.Step
import unnamed.UpdateProfileViewModel
import unnamed.UploadManager
import unnamed.navigate

class ProfilePictureFragment :
    DataBindingFragment<FragmentProfilePictureBinding, UpdateProfileViewModel>(R.layout.fragment_profile_picture) {

    override val viewModel by viewModel<UpdateProfileViewModel>()
    private var isLoading = false

    /**
     * Non-null cast that throws if the container holds no ImageGalleryFragment, so it is read only
     * from click handlers, after the view has been set up.
     */
    private val picker: ImageGalleryFragment
        get() = childFragmentManager.findFragmentById(R.id.pickerContainer) as ImageGalleryFragment

    private val pickerOrNull: ImageGalleryFragment?
        get() = childFragmentManager.findFragmentById(R.id.pickerContainer) as? ImageGalleryFragment

    /**
     * Hooks up a picker that the child fragment manager attaches, including one added by the
     * transaction in onViewCreated.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        if (childFragment is ImageGalleryFragment) {
            listenToPicker(childFragment)
        }
    }

    /**
     * Clears the callback first, so later picker changes cannot reach the binding of a destroyed
     * view.
     */
    override fun onDestroyView() {
        pickerOrNull?.setOnPickedImageChanged(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the picker only when none exists, so a picker restored by the fragment manager
        // keeps its state; it is set up square, for a profile, and embedded.
        if (childFragmentManager.findFragmentById(R.id.pickerContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.pickerContainer,
                    ImageGalleryFragment().apply {
                        arguments = bundleOf(
                            "forProfile" to true,
                            "ratio" to "1:1",
                            "embedded" to true
                        )
                    }
                )
                .commit()
        }

        // The commit above is asynchronous, so on first creation this finds nothing and
        // onAttachFragment attaches the listener instead.
        pickerOrNull?.let { listenToPicker(it) }

        observeViewModel()

        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        updateRemoveButton()

        binding.removeButton.setOnClickListener {
            picker.removeSelection()
            // Clearing the journey Uri as well is needed because updateRemoveButton counts either
            // source as a selection.
            journeyViewModel.pickedUri = null
            updateRemoveButton()
        }

        binding.nextButton.setOnClickListener {
            saveSelection()
        }
    }

    private fun listenToPicker(picker: ImageGalleryFragment) {
        picker.setOnPickedImageChanged {
            // The callback can fire while the view is gone, and updateRemoveButton reads the
            // binding.
            if (view == null || !isAdded) return@setOnPickedImageChanged
            updateRemoveButton()
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts each time the view is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.updateFlow.collect { result ->
                    if ((result == UpdateProfileViewModel.UpdateProfileResult.UpdateProfileSuccess)) {
                        // On success, and only while the view model reports isUpdating, the picked
                        // Uri becomes the saved one. On error, pickedUri is reset to the last
                        // saved Uri.
                        if (viewModel.isUpdating) {
                            journeyViewModel.uploadConfirmed = true
                            journeyViewModel.savedUri = journeyViewModel.pickedUri
                        }
                    }
                    if (result == UpdateProfileViewModel.UpdateProfileResult.UpdateProfileError) {
                        journeyViewModel.pickedUri = journeyViewModel.savedUri
                    }

                    setLoading(false)

                    when (result) {
                        UpdateProfileViewModel.UpdateProfileResult.UpdateProfileError -> Unit

                        UpdateProfileViewModel.UpdateProfileResult.UpdateProfileSuccess -> {
                            // Disabled before navigating so that a repeated tap cannot submit a
                            // second time.
                            binding.nextButton.isEnabled = false
                            navigate(Step.Gender)
                        }
                    }
                }
            }
        }
    }

    private fun saveSelection() {
        val export = picker.exportSelection()
        // Only a Picked result yields a Uri. None clears the journey Uri, and any other result
        // leaves it as it is, though updateProfile still runs with null.
        val uri = (export as? ImageGalleryFragment.ExportResult.Picked)?.uri

        // Refuses a new picture while an upload job is running, without entering the loading
        // state.
        if (uri != null && UploadManager.isJobActive) {
            AppLogger.showFragmentMessage(
                this,
                getString(R.string.We_are_sending_the_file_please_wait_for_the_previous_file_to_finish)
            )
            return
        }

        when {
            uri != null -> {
                journeyViewModel.pickedUri = uri
            }

            export == ImageGalleryFragment.ExportResult.None -> {
                journeyViewModel.pickedUri = null
            }
        }

        setLoading(true)
        viewModel.updateProfile(uri)
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading

        binding.progressBar.visibility =
            if (loading) View.VISIBLE else View.GONE

        // INVISIBLE keeps the button's space in the layout while the progress bar shows.
        binding.nextButton.visibility =
            if (loading) View.INVISIBLE else View.VISIBLE

        binding.nextButton.isEnabled = !loading

        updateRemoveButton(loading)
    }

    /**
     * Example: not loading, picker has an image, journey not finalized gives enabled at alpha 1.
     * The same with a finalized journey gives disabled at alpha 0.4.
     */
    private fun updateRemoveButton(loading: Boolean = isLoading) {
        val hasSelection =
            pickerOrNull?.hasPickedImage == true || journeyViewModel.pickedUri != null

        val enabled = !loading && hasSelection && !journeyViewModel.isFinalized()

        binding.removeButton.isEnabled = enabled
        binding.removeButton.alpha = if (enabled) 1f else 0.4f
    }

    /**
     * Scoped to the activity, so pickedUri and savedUri are shared with the journey's other steps.
     */
    internal val journeyViewModel: JourneyViewModel by activityViewModel()
}
