/*
 * Edits extra post settings, a category label and a comments switch. Their state lives in the
 * ViewModel: onCreate fills it from navigation arguments or saved state, and the view reads from
 * and writes to it. On-screen and system back both reach one callback, which posts the settings as
 * a fragment result and then navigates back.
 */
package com.dralarix.android.ui.fragment.post

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs

import com.dralarix.android.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.BaseFragment
import unnamed.FragmentMoreSettingsPostBinding
import unnamed.MoreSettingsPostFragmentArgs
import unnamed.MoreSettingsPostViewModel

class MoreSettingsPostFragment : BaseFragment<FragmentMoreSettingsPostBinding, MoreSettingsPostViewModel>(R.layout.fragment_more_settings_post) {

    override val viewModel: MoreSettingsPostViewModel by viewModel()
    private val navArgs: MoreSettingsPostFragmentArgs by navArgs()

    fun provideViewModel(): MoreSettingsPostViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Nav args are copied into the ViewModel on every onCreate, except that a saved comments
        // choice takes precedence, so the view reads its starting state from the ViewModel.
        with(provideViewModel()){
            selectedCategoryName=navArgs.selectedCategoryName
            // If the bundle lacks the key, getBoolean falls back to the nav arg, so a first launch
            // and a recreation without a saved value both start from navArgs.
            isCommentsDisabled=savedInstanceState?.getBoolean("isCommentsDisabled", navArgs.isCommentsDisabled) ?: navArgs.isCommentsDisabled
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isCommentsDisabled", provideViewModel().isCommentsDisabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        provideViewModel().selectedCategoryName?.let{
            binding.categoryTxt.text=it
        }

        // This is set before the listener is attached, so the initial value is not written back
        // through it.
        binding.commentsSwitch.isChecked=provideViewModel().isCommentsDisabled

        binding.commentsSwitch.setOnCheckedChangeListener { _, isChecked ->
            provideViewModel().isCommentsDisabled=isChecked
        }

        // Going through the dispatcher sends this button through the same callback as system back,
        // so the result is posted either way.
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The callback is bound to viewLifecycleOwner, so it is removed with the view and not
        // stacked again on each view recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,object : OnBackPressedCallback(
            true
        ){
            override fun handleOnBackPressed() {

                // Hand the chosen settings back to the previous screen before leaving
                setFragmentResult("MoreSettingsPost", bundleOf("isCommentsDisabled" to provideViewModel().isCommentsDisabled, "selectedCategoryId" to provideViewModel().selectedCategoryId))
                navigateBack()
            }
        })

    }

    companion object

}
