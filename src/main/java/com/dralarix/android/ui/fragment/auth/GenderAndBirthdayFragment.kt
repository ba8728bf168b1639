/*
 * Lets the user set gender, birthday and province and then sends them, along with a password taken
 * from the fragment arguments, in one profile update. Two bottom sheets handle gender and
 * province, and a Persian date picker handles the birthday. Each choice is written to the shared
 * view model as soon as it is made. Save reads those values back from the view model. The view
 * model answers through flows: events switch the save button between its busy and idle states,
 * navigate on success or relabel the gender row, and the province flow keeps the province row's
 * text current.
 */
package com.dralarix.android.ui.fragment.auth

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralarix.android.R
import com.dralarix.android.data.model.auth.ProvinceModel
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.utils.UserSettings
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import kotlinx.coroutines.launch
import saman.zamani.persiandate.PersianDate
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.core.content.ContextCompat
import unnamed.ProvinceAdapter
import unnamed.Gender
import unnamed.Destination
import unnamed.Navigator
import unnamed.RegionNames
import unnamed.FragmentGenderAndBirthdayBinding
import unnamed.DialogGenderBinding
import unnamed.DialogProvinceBinding
import unnamed.ProfileEditViewModel2

class GenderAndBirthdayFragment :
    DataBindingFragment<FragmentGenderAndBirthdayBinding, ProfileEditViewModel2>(R.layout.fragment_gender_and_birthday) {
    /**
     * The view model is resolved on first access through ViewModelCreator, using this fragment's
     * own store. The lazy is unsynchronized, so that first access must happen on a single thread.
     */
    override val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelCreator(this, null, FragmentSupplier(this), null, null)
    )

    /**
     * This is kept as a field because onViewCreated checks radios on it after the sheet is built.
     */
    private lateinit var genderBinding: DialogGenderBinding
    private lateinit var genderDialog: BottomSheetDialog
    private lateinit var provinceDialog: BottomSheetDialog

    /**
     * Both collectors are tied to the view lifecycle, so they stop when the view is destroyed and
     * start again for a new view.
     */
    private fun observeEvents() {
        // handle events
        viewLifecycleOwner.lifecycleScope.launch {
            // Events are collected from CREATED onward, so they are still handled while the
            // fragment is stopped but its view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.eventFlow.collect { action ->
                    when (action) {
                        ProfileEditViewModel2.Action.UpdateProfileError -> updateUiForUpdateProfileError()
                        ProfileEditViewModel2.Action.UpdateProfileSuccess -> updateProfileSuccessHandler()
                        is ProfileEditViewModel2.Action.UpdateGender -> updateUiForGender()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null province is skipped, which leaves the text set from the stored profile in
                // onViewCreated.
                viewModel.provinceFlow.collect { province ->
                    province?.let { binding.provinceText.text = it.name }
                }
            }
        }
    }

    /**
     * Looks up the id as an index into the configured province names and falls back to RegionNames
     * when the index is out of range.
     */
    private fun provinceName(id: Int) = AppSettings.provinceNames().getOrNull(id) ?: RegionNames.getRegionName(id)

    private lateinit var picker: PersianDatePickerDialog
    /**
     * Builds the dialog once per view; the birthday row only shows it. The allowed years run from
     * 1300 up to ten years before the current Persian year.
     */
    private fun setupDatePicker() {
        val typeface: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.medium)
        val pDate = PersianDate()
        val minYear = 1300
        val maxYear = pDate.shYear - 10
        val maxMonth = pDate.shMonth
        val maxDay = pDate.shDay
        picker = PersianDatePickerDialog(requireContext())
            .setPositiveButtonString(getString(R.string.done))
            .setNegativeButton(getString(R.string.cancel))
            .setTodayButton("")
            .setTodayButtonVisible(false)
            .setMinYear(minYear)
            .setMaxYear(maxYear)
            .setInitDate(1370, 6, 15)
            .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.oppositeColor))
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.absoluteColor))
            .setPickerBackgroundColor(ContextCompat.getColor(requireContext(), R.color.absoluteColor))
            .setTitleColor(ContextCompat.getColor(requireContext(), R.color.oppositeColor))
            .setTypeFace(typeface)
            .setTitleType(2)
            .setShowInBottomSheet(true)
            .setListener(object : PersianPickerListener {
                override fun onDateSelected(persianPickerDate: PersianPickerDate) {
                    // The chosen date is kept in the view model's email field, which save later
                    // reads as the birthday.
                    val gregorianDate = persianPickerDate.gregorianDate

                    // Locale.ROOT keeps the digits and layout fixed whatever the device locale is,
                    // so a date of 5 March 2000 is stored as "2000-03-05".
                    val targetFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                    viewModel.email = targetFormat.format(gregorianDate)

                    // The row shows the Persian form, with day, month name and year, while the
                    // view model holds the Gregorian string.
                    val s = "${persianPickerDate.persianDay} ${persianPickerDate.persianMonthName} ${persianPickerDate.persianYear}"
                    binding.birthdayText.text = s
                }

                override fun onDismissed() {
                }
            })
    }

    /**
     * Sets up the sheet and its radio handlers; it must run before onViewCreated touches
     * genderBinding, which would otherwise throw because the property is not yet initialized.
     */
    private fun setupGenderBottomSheet() {
        genderBinding = DialogGenderBinding.inflate(layoutInflater)
        genderDialog = BottomSheetDialog(requireContext())
        genderDialog.setContentView(genderBinding.root)
        // This is checked before any listener is attached, so it does not call updateGender.
        genderBinding.uncertainRadio.isChecked = true

        genderBinding.uncertainRadio.setOnCheckedChangeListener { _, checked ->
            if (checked) viewModel.updateGender(Gender.Uncertain)
        }

        genderBinding.manRadio.setOnCheckedChangeListener { _, checked ->
            if (checked) viewModel.updateGender(Gender.Man)
        }

        genderBinding.womanRadio.setOnCheckedChangeListener { _, checked ->
            if (checked) viewModel.updateGender(Gender.Woman)
        }
        genderBinding.closeButton.setOnClickListener { genderDialog.dismiss() }
    }

    private fun setupProvinceBottomSheet() {
        // The lambda reads provinceDialog only when clicked, by which time the assignment below
        // has run.
        binding.provinceRow.setOnClickListener { provinceDialog.show() }

        val bind = DialogProvinceBinding.inflate(layoutInflater)
        provinceDialog = BottomSheetDialog(requireContext())
        provinceDialog.setContentView(bind.root)

        // this piece of codes makes bottom sheet take full screen
        provinceDialog.window?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            // If the window or that view is missing, the sheet keeps its default height.
            it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Picking a province stores it in the view model, whose provinceFlow then updates the row
        // text through observeEvents.
        val adapter = ProvinceAdapter { province ->
            viewModel.setProvince(province)
            provinceDialog.dismiss()
        }

        // Each id is the province's list index, which matches the index lookup in provinceName.
        AppSettings.provinceNames().mapIndexed { idx, provinceName ->
            ProvinceModel(id = idx, name = provinceName)
        }.also { adapter.submitList(it) }
        bind.provinceRecycler.adapter = adapter
        bind.provinceRecycler.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Dialogs still showing are dismissed along with the view. The guards cover a view destroyed
     * before setup assigned the dialogs.
     */
    override fun onDestroyView() {
        if (::genderDialog.isInitialized) genderDialog.dismiss()
        if (::provinceDialog.isInitialized) provinceDialog.dismiss()
        super.onDestroyView()
    }

    /**
     * The gender sheet is set up first because the profile block below checks its radios.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupGenderBottomSheet()
        setupProvinceBottomSheet()
        observeEvents()
        setupDatePicker()
        binding.run {
            backButton.setOnClickListener { findNavController().navigateUp() }
            genderRow.setOnClickListener { genderDialog.show() }
            birthdayRow.setOnClickListener { picker.show() }
            // The stored birthdate string is shown exactly as stored, not reformatted.
            birthdayText.text = UserSettings.profile.birthdate ?: getString(R.string.no_selected)
            provinceText.text = UserSettings.profile.province?.let {
                // The stored province is parsed with toInt, which throws if the string is not
                // numeric.
                provinceName(it.toInt())
            } ?: getString(R.string.no_selected)
            // Any code other than F, M or N, or a null value, leaves the gender text and view
            // model untouched.
            UserSettings.profile.gender?.let {
                when (it) {
                    "F" -> {
                        genderText.text = getString(R.string.woman)
                        viewModel.updateGender(Gender.Woman)
                        // Checking the radio fires its listener, which calls
                        // updateGender(Gender.Woman) a second time.
                        genderBinding.womanRadio.isChecked = true
                    }
                    "M" -> {
                        genderText.text = getString(R.string.man)
                        viewModel.updateGender(Gender.Man)
                        genderBinding.manRadio.isChecked = true
                    }
                    "N" -> {
                        // No radio is changed here, because uncertainRadio was already checked
                        // during setup.
                        viewModel.updateGender(Gender.Uncertain)
                        genderText.text = getString(R.string.prefer_say_anything)
                    }
                }
            }
            saveButton.setOnClickListener {
                // Uses the same one-letter codes that are read back from the stored profile above.
                val gender = when (viewModel.gender) {
                    Gender.Man -> "M"
                    Gender.Woman -> "F"
                    Gender.Uncertain -> "N"
                }
                // An empty string means no date was picked here, and null is sent. Otherwise
                // "2000-03-05" becomes "2000-03-05T00:00:00Z".
                val birthdayIso: String? =
                    if (viewModel.email != "") viewModel.email + "T00:00:00Z" else null

                // The button stays disabled until an error event enables it again, which blocks
                // repeated submits.
                saveProgress.visibility = View.VISIBLE
                saveButton.visibility = View.INVISIBLE
                saveButton.isEnabled = false
                viewModel.updateProfile(
                    gender,
                    birthday = birthdayIso,
                    province = viewModel.provinceFlow.value?.id,
                    // The password chosen on the step before (PasswordFragment's arguments).
                    password = arguments?.getString("password")
                )
            }
        }
    }

    /**
     * The save button stays disabled before navigation, so it cannot be pressed again during the
     * move.
     */
    fun updateProfileSuccessHandler() {
        binding.saveProgress.visibility = View.GONE
        binding.saveButton.visibility = View.VISIBLE
        binding.saveButton.isEnabled = false

        Navigator.navigateTo(this, Destination.Contacts)
    }

    fun updateUiForGender() {
        binding.genderText.text = when (viewModel.gender) {
            Gender.Man -> getString(R.string.man)
            Gender.Woman -> getString(R.string.woman)
            Gender.Uncertain -> getString(R.string.prefer_say_anything)
        }
    }

    /**
     * This restores the idle state so the user can retry the save.
     */
    fun updateUiForUpdateProfileError() {
        binding.saveProgress.visibility = View.GONE
        binding.saveButton.visibility = View.VISIBLE
        binding.saveButton.isEnabled = true
    }
}
