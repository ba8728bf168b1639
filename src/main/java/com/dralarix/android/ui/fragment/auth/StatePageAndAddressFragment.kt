/*
 * Runs the registration step where the user picks a public or private account, a province and an
 * avatar, then submits them to update the profile. The view model holds every choice as a flow.
 * Click listeners write choices into it, and collectors redraw the views only while the view is at
 * least STARTED. The submit result either restores the button on failure, or on success marks
 * registration finished and opens the suggested-users list by deep link. Picking an avatar asks
 * for read permission below Android 13, opens a gallery deep link, and receives the chosen URI
 * back as a fragment result, which is then shown and uploaded.
 */
package com.dralarix.android.ui.fragment.auth

import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralarix.android.R
import com.dralarix.android.data.model.auth.ProvinceModel
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.utils.UserSettings
import com.dralarix.wismediaeditor.dialog.GoToSettingDialogFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AccountState
import unnamed.FileUploader
import unnamed.FragmentStatePageAndAddressBinding
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import unnamed.PermissionUtils
import unnamed.ProvinceAdapter
import unnamed.ProvinceBottomSheetBinding
import unnamed.RegionNames
import unnamed.StatePageAndAddressViewModel
import unnamed.UiExtensions
import unnamed.UrlSettings

class StatePageAndAddressFragment : DataBindingFragment<FragmentStatePageAndAddressBinding, StatePageAndAddressViewModel>(R.layout.fragment_state_page_and_address) {
    override val viewModel: StatePageAndAddressViewModel by viewModel()

    /**
     * Built once per view in setupProvinceBottomSheet. It is dismissed on each non-null province
     * emission and again in onDestroyView.
     */
    private lateinit var provinceDialog: BottomSheetDialog
    private lateinit var provinceBinding: ProvinceBottomSheetBinding
    private lateinit var provinceAdapter: ProvinceAdapter
    /**
     * Each ProvinceModel's id is its position in AppSettings.provinceNames(), so the first name
     * gets id 0. The list is cleared before refilling, so a recreated view does not append
     * duplicates.
     */
    val iranProvinces = arrayListOf<ProvinceModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observers and click listeners, because both use provinceDialog, and
        // reading a lateinit before it is set throws.
        setupProvinceBottomSheet()
        observeViewModel()
        setupClickListeners()

        // Prefers the province chosen in this view model. Otherwise it falls back to the saved
        // profile's province, passing 0 to RegionNames when the profile has none.
        binding.provinceText.text = viewModel.getSelectedProvince().value?.name
            ?: RegionNames.getRegionName(UserSettings.profile.province ?: 0)
        // Draws the current state at once rather than waiting for the collector to start; a null
        // state leaves the default styling untouched.
        updateUiStateAccount(viewModel.getAccountState().value)

        //restore avatar picked image if it has before
        viewModel.getSelectedAvatarUri().value?.let {
            Glide
                .with(requireActivity())
                .load(it)
                .into(binding.avatarImage)
        }
    }

    override fun onDestroyView() {
        // The isInitialized check keeps a view torn down before the sheet was built from throwing;
        // dismissing stops the sheet's window from outliving the view.
        if (::provinceDialog.isInitialized) provinceDialog.dismiss()
        super.onDestroyView()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each child collector is cancelled when the view drops below STARTED and relaunched
            // when it returns, so binding updates only happen while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                // Observe account state changes
                launch {
                    viewModel.getAccountState().collect { state ->
                        updateUiStateAccount(state)
                    }
                }

                // Observe province changes
                launch {
                    // Null is skipped, so the fallback text set in onViewCreated stays until a
                    // real pick arrives.
                    viewModel.getSelectedProvince().collect { province ->
                        province?.let { updateUiProvince(it.name) }
                    }
                }

                // Observe avatar changes
                launch {
                    viewModel.getSelectedAvatarUri().collect { uri ->
                        uri?.let {
                            Glide
                                .with(requireActivity())
                                .load(it)
                                .into(binding.avatarImage)
                        }
                    }
                }

                launch {
                    // Both outcomes swap the progress bar back for the button, but only Success
                    // clears the register step and leaves this screen.
                    viewModel.getUpdateProfileResult().collect { result ->
                        when (result) {
                            is StatePageAndAddressViewModel.UpdateProfileResult.Failure -> updateUiForUpdateProfileError()
                            is StatePageAndAddressViewModel.UpdateProfileResult.Success -> updateProfileSuccessHandler()
                        }
                    }
                }

            }
        }
    }

    fun updateProfileSuccessHandler() {
        binding.submitProgress.setVisibility(View.GONE)
        binding.submitButton.setVisibility(View.VISIBLE)
        // The "None" step marks registration as finished before moving on to suggested users.
        UserSettings.registerStep = "None"
        openSuggestUsers()
    }

    fun updateUiForUpdateProfileError() {
        // update ui for error update profile
        binding.submitProgress.setVisibility(View.GONE)
        binding.submitButton.setVisibility(View.VISIBLE)
    }

    private fun openSuggestUsers() {
        val url = UrlSettings.getInstance()
            .getSuggestUsersUrl()
        val title = getString(R.string.suggest_users)

        val myUID = UserSettings.user.id

        // The deep link passes the list endpoint, the title from resources, REGISTER as the origin
        // and the user's id as query parameters, for example ...&title=<suggest_users
        // text>&come_from=REGISTER&utm_uid=<id>.
        val data =
            "dralarix://user_list/" +
                    "?user_list_url=" + url +
                    "&title=" + title +
                    "&come_from=REGISTER" +
                    "&utm_uid=$myUID"

        navController.navigate(data.toUri())
    }

    fun updateUiProvince(name: String?) {
        // Closing the sheet here lets the adapter's click handler only report the pick to the view
        // model, without needing a reference to the dialog.
        provinceDialog.dismiss()

        binding.provinceText.text = name
    }

    /**
     * The chosen option gets the selected border, oppositeColor icon, title and description, and a
     * bold title. The other gets the unselected border, gray colours and a medium title. Null or
     * any other state changes nothing.
     */
    fun updateUiStateAccount(state: AccountState?) {
        when (state) {
            AccountState.Public -> {
                binding.publicAccountContainer.setBackgroundResource(R.drawable.border_selected_items)
                binding.privateAccountContainer.setBackgroundResource(R.drawable.border_unselected_items)
                binding.publicAccountIcon.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.oppositeColor),
                    PorterDuff.Mode.SRC_IN
                )
                binding.privateAccountIcon.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.gray_text),
                    PorterDuff.Mode.SRC_IN
                )
                binding.publicAccountTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.oppositeColor))
                binding.publicAccountTitle.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.bold))

                binding.privateAccountTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_text))
                binding.privateAccountTitle.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.medium))

                binding.publicAccountDescription.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.oppositeColor
                    )
                )
                binding.privateAccountDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
            }

            AccountState.Private -> {
                binding.publicAccountContainer.setBackgroundResource(R.drawable.border_unselected_items)
                binding.privateAccountContainer.setBackgroundResource(R.drawable.border_selected_items)
                binding.publicAccountIcon.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.gray_text),
                    PorterDuff.Mode.SRC_IN
                )
                binding.privateAccountIcon.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.oppositeColor),
                    PorterDuff.Mode.SRC_IN
                )
                binding.publicAccountTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_text))
                binding.publicAccountTitle.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.medium))

                binding.privateAccountTitle.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.oppositeColor
                    )
                )
                binding.privateAccountTitle.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.bold))

                binding.publicAccountDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                binding.privateAccountDescription.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.oppositeColor
                    )
                )
            }

            else -> {}
        }
    }

    private fun setupClickListeners() {
        // These listeners only update the view model; the restyling happens through the
        // account-state collector.
        binding.publicAccountContainer.setOnClickListener {
            viewModel.setAccountState(AccountState.Public)
        }

        binding.privateAccountContainer.setOnClickListener {
            viewModel.setAccountState(AccountState.Private)
        }

        binding.provinceContainer.setOnClickListener {
            provinceDialog.show()
        }

        binding.avatarEditButton.setOnClickListener {
            // this will trigger avatar click click listener
            binding.avatarImage.performClick()
        }

        binding.avatarImage.setOnClickListener {
            pickPictureForAvatar()
        }

        binding.submitButton.setOnClickListener {
            // The progress bar stands in for the button until a result arrives; INVISIBLE rather
            // than GONE keeps the button's space, so the layout does not shift.
            binding.submitProgress.setVisibility(View.VISIBLE)
            binding.submitButton.setVisibility(View.INVISIBLE)

            // "0" for a public account, "1" for a private one
            val stateId = if (viewModel.getAccountState().value == AccountState.Public) "0" else "1"

            viewModel.updateProfile(
                provinceId = viewModel.getSelectedProvince().value?.id,
                stateId = stateId,
            )
        }
    }


    private fun pickPictureForAvatar() {
        // Below Android 13 (TIRAMISU), read permissions are requested through kpermissions before
        // the picker opens; from 13 on, the picker opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val request = permissionsBuilder(PermissionUtils.Companion.getReadImagePermissions())
                .build()

            val taskCallbacks = object : PermissionRequest.Listener {
                override fun onPermissionsResult(result: List<PermissionStatus>) {
                    // allGranted needs every requested permission; a single denial shows the
                    // dialog that points the user to settings.
                    if (result.allGranted()) {
                        showMediaPicker()
                    } else {
                        val dialog = GoToSettingDialogFragment()
                        dialog.show(requireActivity().supportFragmentManager, "GoToSettingDialogFragment")
                    }
                    // The listener removes itself after the first result, so the one-shot request
                    // stops holding a reference to this fragment.
                    request.removeListener(this)
                }
            }
            request.addListener(taskCallbacks)
            request.send()
        } else {
            showMediaPicker()
        }
    }

    fun showMediaPicker() {
        // Registered before navigating, so the picker's result under this key reaches this
        // fragment once it is back at least STARTED. Registering again for the same key replaces
        // the earlier listener, so repeated taps do not stack handlers.
        setFragmentResultListener("GET_IMAGE_REQUEST_KEY") { requestKey, result ->
            val selectedImageUri = Uri.parse(result.getString("uri"))
            UiExtensions.logDebug("selectedImageUri: $selectedImageUri")
            // The preview is shown straight away, whether or not the upload starts.
            selectedImageUri?.let {
                Glide
                    .with(requireActivity())
                    .load(selectedImageUri)
                    .into(binding.avatarImage)

                // check if user has another file send task already
                if (FileUploader.Companion.isUploading()) {
                    val message = getString(R.string.We_are_sending_the_file_please_wait_for_the_previous_file_to_finish)
                    UiExtensions.showMessage(this, message)
                } else {
                    // The upload only starts while FileUploader reports no upload in progress;
                    // otherwise the user is told to wait, and the picked image is not queued.
                    viewModel.uploadAvatar(it)
                }
            }
        }

        // The forProfile flag and the come_from value are passed to the gallery screen as query
        // parameters on the deep link.
        val action =
            "dralarix://choose_image_from_gallery/" +
                    "?forProfile=true" +
                    "&come_from=ProfileSettingFragment"

        findNavController().navigate(action.toUri())
    }

    private fun setupProvinceBottomSheet() {
        provinceBinding = ProvinceBottomSheetBinding.inflate(layoutInflater)
        provinceDialog = BottomSheetDialog(requireContext())
        provinceDialog.setContentView(provinceBinding.root)
        // Stretches the sheet's container to full height, so the whole province list fits without
        // first dragging the sheet open; if the view is not found, the default height stays.
        provinceDialog.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT

        // A tap only forwards the model to the view model; the dialog closes when the province
        // flow emits.
        provinceAdapter = ProvinceAdapter(
            onCLick = {
                viewModel.selectProvince(it)
            }
        )

        iranProvinces.clear()
        AppSettings.provinceNames().forEachIndexed { index, province ->
            iranProvinces.add(ProvinceModel(index, name = province))
        }

        // The same list instance is submitted each time the view is built, and it is filled before
        // submission.
        provinceAdapter.submitList(iranProvinces)
        provinceBinding.provinceRecycler.setAdapter(provinceAdapter)
        provinceBinding.provinceRecycler.setLayoutManager(LinearLayoutManager(requireContext()))
    }
}
