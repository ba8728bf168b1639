/*
 * Click, check and animation callbacks for the profile settings screen, each holding the fragment
 * and acting on it. The three text rows share one navigation to the names editor and differ only
 * in the change_state string they pass. The three switches share one save call that rebuilds the
 * whole profile from UserSettings and replaces only the toggled value. The rest open the gender
 * picker, a menu of account screens or the image picker, or scroll to and tint settings items.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.dralarix.android.R
import com.dralarix.android.ui.fragment.user.ProfileSettingsFragment
import com.dralarix.android.ui.view.SettingsItemView
import com.dralarix.database.utils.UserSettings
import com.fxn.pix.Options
import com.fxn.pix.Pix

/** Opens the name / username / bio editor in the given state. */
open class ChangeNamesClickListener(private val fragment: ProfileSettingsFragment, private val state: String) : View.OnClickListener {
    /**
     * The editor receives the state string as its change_state argument.
     */
    override fun onClick(v: View?) {
        fragment.findNavController().navigate(R.id.changeNamesFragment, bundleOf("change_state" to state))
    }
}

class NameClickListener(fragment: ProfileSettingsFragment) : ChangeNamesClickListener(fragment, "CHANGE_NAME_STATE")

class UsernameClickListener(fragment: ProfileSettingsFragment) : ChangeNamesClickListener(fragment, "CHANGE_USERNAME_STATE")

class BioClickListener(fragment: ProfileSettingsFragment) : ChangeNamesClickListener(fragment, "CHANGE_BIO_STATE")

class GenderClickListener(private val fragment: ProfileSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog is stored on the fragment before it is shown, so the fragment keeps a
        // reference to the open picker.
        fragment.genderPickerDialog = GenderPickerDialog(fragment)
        fragment.genderPickerDialog.show()
    }
}

/** The account's other settings: its phone number, active sessions and blocked users. */
class OptionsClickListener(private val fragment: ProfileSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // destinations and titles are parallel arrays, and the tapped index picks the same slot in
        // both, e.g. which 2 opens the blocked users list; their order must stay matched.
        val destinations = intArrayOf(R.id.changePhoneFragment, R.id.activeSessionsFragment, R.id.blockedUserListFragment)
        val titles = arrayOf(fragment.getString(R.string.phone_number), fragment.getString(R.string.active_sessions),
            fragment.getString(R.string.blocked_users))
        AlertDialog.Builder(fragment.requireContext())
            .setItems(titles) { _, which -> fragment.findNavController().navigate(destinations[which]) }
            .show()
    }
}

/** Saves the profile with one flag changed; the others as stored. */
open class ProfileFlagListener(private val fragment: ProfileSettingsFragment, private val flag: Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * Every check change sends the full set of values, and flag chooses which one takes isChecked.
     * For example, flag 1 sends isChecked as the phone-public value and the stored private and
     * chat values for the others.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val profile = UserSettings.profile
        fragment.viewModel.updateProfile(profile.name, profile.gender, profile.bio,
            (if (flag == 0) isChecked else profile.isPrivate).toString(),
            if (flag == 1) isChecked else profile.isPhonePublic,
            if (flag == 2) isChecked else UserSettings.user.isChatEnable)
    }
}

class PrivateAccountCheckedListener(fragment: ProfileSettingsFragment) : ProfileFlagListener(fragment, 0)

class PhonePublicCheckedListener(fragment: ProfileSettingsFragment) : ProfileFlagListener(fragment, 1)

class ChatEnableCheckedListener(fragment: ProfileSettingsFragment) : ProfileFlagListener(fragment, 2)

class HighlightColorUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue is cast to Int, so the animator must produce color ints, e.g. one made
        // with ValueAnimator.ofArgb.
        view.setBackgroundColor(animation.animatedValue as Int)
    }
}

/**
 * item is a function called inside run, so the binding's view is looked up when the runnable
 * executes rather than when it is built.
 */
open class ScrollToItemRunnable(private val fragment: ProfileSettingsFragment, private val item: () -> SettingsItemView) : Runnable {
    override fun run() {
        fragment.binding.scrollView.smoothScrollTo(0, item().bottom)
    }
}

class ScrollToContactsRunnable(fragment: ProfileSettingsFragment) : ScrollToItemRunnable(fragment, { fragment.binding.enableContactsItem })

class ScrollToChatRunnable(fragment: ProfileSettingsFragment) : ScrollToItemRunnable(fragment, { fragment.binding.enableChatItem })

/** Opens the image picker for one photo; its result (request 312) goes on to the crop. */
class AvatarClickListener(private val fragment: ProfileSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val options = Options()
        // The same code goes to startActivityForResult, so the fragment's result handling must
        // match 312 to recognise the picked photo.
        options.requestCode = 312
        // A count of 1 together with excludeVideos limits the pick to a single still image.
        options.count = 1
        options.excludeVideos = true
        fragment.startActivityForResult(Intent(fragment.activity, Pix::class.java).putExtra("options", options), options.requestCode)
    }
}
