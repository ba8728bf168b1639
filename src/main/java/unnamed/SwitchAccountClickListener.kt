/*
 * On click, lists the accounts saved in UserSettings in a sheet. For the picked account it stores
 * the token, user and profile as the current session, then recreates the activity.
 */
package unnamed

import android.view.View
import com.dralarix.android.R
import com.dralarix.android.session.UserConfig
import com.dralarix.android.ui.fragment.ProfileFragment
import com.dralarix.database.model.user.UserInfo
import com.dralarix.database.utils.UserSettings

/** The own profile's switch-account button: picks one of the accounts added on this device. */
class SwitchAccountClickListener(private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val accounts = UserSettings.accountList.map { UserInfo(null, false, it.profile, true, it.user) }
        AccountSwitcherSheet(fragment.requireContext(), fragment.getString(R.string.account), accounts) {
            UserSettings.token = it.user.token
            UserSettings.user = it.user
            // If the picked account has no profile, the stored profile is kept, and that same
            // value goes to UserConfig on the next line.
            UserSettings.profile = it.profile ?: UserSettings.profile
            UserConfig.setCurrentSession(it.user, UserSettings.profile)
            // Recreating comes last, so the screens rebuild only after UserSettings and UserConfig
            // both hold the new account.
            fragment.requireActivity().recreate()
        }.show()
    }
}
