/*
 * A bottom sheet over the profile settings screen whose three radio buttons each save a one-letter
 * gender code and close the sheet; the close button only dismisses it. Saving resends the stored
 * profile through the fragment's view model with only the gender replaced.
 */
package unnamed

import com.dralarix.android.ui.fragment.user.ProfileSettingsFragment
import com.dralarix.database.utils.UserSettings
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The gender sheet of the profile settings: a choice saves the profile with it (M, F or N). */
class GenderPickerDialog(private val fragment: ProfileSettingsFragment) : BottomSheetDialog(fragment.requireContext()) {

    private val genderBinding = DialogGenderBinding.inflate(fragment.layoutInflater)

    init {
        setContentView(genderBinding.root)
        genderBinding.closeButton.setOnClickListener { dismiss() }
        genderBinding.manRadio.setOnClickListener { save("M") }
        genderBinding.womanRadio.setOnClickListener { save("F") }
        genderBinding.uncertainRadio.setOnClickListener { save("N") }
    }

    private fun save(gender: String) {
        val profile = UserSettings.profile
        // Name, bio, privacy (sent as the boolean's string), phone visibility and chat flag are
        // passed on from the stored settings unchanged.
        fragment.viewModel.updateProfile(profile.name, gender, profile.bio, profile.isPrivate.toString(),
            profile.isPhonePublic, UserSettings.user.isChatEnable)
        fragment.binding.genderItem.setTextValue(fragment.getString(if (gender == "F") com.dralarix.android.R.string.woman else com.dralarix.android.R.string.man))
        dismiss()
    }
}
