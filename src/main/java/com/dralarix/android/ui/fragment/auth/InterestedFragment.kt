/*
 * Shows categories as a wrapping chip list, lets the user toggle them, and saves the picks to the
 * profile during registration. The selection lives in the view model: the adapter reads that same
 * selection, and its click callback adds or removes the tapped item. Categories come from the
 * AppSettings cache when it has any, otherwise from a view-model fetch whose LiveData result is
 * flattened to child categories. Submitting needs at least three picks, starts collecting
 * view-model events and requests the update; success records the register step and navigates by
 * deep link.
 */
package com.dralarix.android.ui.fragment.auth

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexboxLayoutManager
import com.dralarix.android.R
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.category.CategoryChild
import com.dralarix.database.utils.UserSettings
import java.util.ArrayList
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentInterestedBinding
import unnamed.InterestedAdapter
import unnamed.InterestedViewModel
import unnamed.showToast

class InterestedFragment : DataBindingFragment<FragmentInterestedBinding, InterestedViewModel>(R.layout.fragment_interested) {

    override val viewModel: InterestedViewModel by viewModel()

    private lateinit var interestedAdapter: InterestedAdapter

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view is destroyed, so handlers run only while the
            // view and its binding exist.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events().collect(::handleState)
            }
        }
    }

    /**
     * Only the two update outcomes react; every other event is ignored.
     */
    private suspend fun handleState(state: InterestedViewModel.ProfileEvent) {
        when (state) {
            InterestedViewModel.ProfileEvent.UpdateError -> updateProfileErrorHandler()
            InterestedViewModel.ProfileEvent.UpdateSuccess -> updateProfileSuccessHandler()
            else -> Unit
        }
    }

    /**
     * Brings the submit button back and hides the progress bar so the user can try again.
     */
    private fun updateProfileErrorHandler() {
        binding.submitButton.isVisible = true
        binding.progressBar.isGone = true
    }

    private fun updateProfileSuccessHandler() {
        binding.submitButton.isVisible = true
        binding.progressBar.isGone = true
        // Stores the registration step before navigating away.
        UserSettings.registerStep = "StateProfile"
        findNavController().navigate(Uri.parse("dralarix://statePageAndAddress"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        interestedAdapter = InterestedAdapter(viewModel.selectedItems()) {
            // Toggle: an item already selected is removed, any other is added.
            when (it in viewModel.selectedItems()) {
                true -> viewModel.removeItem(it)
                false -> viewModel.addItem(it)
            }
        }

        // An empty cache triggers a fetch whose result arrives through the categories observer
        // below.
        if (AppSettings.categories().isEmpty()) {
            viewModel.fetchCategories()
        } else {
            interestedAdapter.submitList(AppSettings.categories())
        }

        binding.categoriesList.adapter = interestedAdapter
        val flexLayoutManager = FlexboxLayoutManager(requireContext())
        // Flex layout options for the category chips
        flexLayoutManager.flexDirection = 0
        flexLayoutManager.justifyContent = 2
        flexLayoutManager.flexWrap = 1
        binding.categoriesList.layoutManager = flexLayoutManager

        binding.submitButton.setOnClickListener {
            // For example, two picks only show a toast, while three or more start the update.
            if (viewModel.selectedItems().size >= 3) {
                // INVISIBLE keeps the button's space, so the layout does not shift while the
                // progress bar shows.
                binding.submitButton.isInvisible = true
                binding.progressBar.isVisible = true
                observeEvents()
                viewModel.updateProfile(viewModel.selectedItems())
            } else {
                showToast(getString(R.string.three_items_need))
            }
        }

        viewModel.categories().observe(viewLifecycleOwner) {
            // Each parent contributes all its childs in order; the parents themselves are not
            // listed.
            val myList : ArrayList<CategoryChild> = arrayListOf()
            for (category in it) {
                for (child in category.childs) {
                    myList.add(child)
                }
            }
            interestedAdapter.submitList(myList)
        }
    }

}
