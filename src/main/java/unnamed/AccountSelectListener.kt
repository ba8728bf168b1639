package unnamed

import com.dralarix.android.ui.activity.LoginActivity
import com.dralarix.database.model.user.UserInfo

/**
 * Logs in with the account picked in [AccountSwitcherSheet].
 */
class AccountSelectListener(val activity: LoginActivity) : (UserInfo) -> Unit {
    override fun invoke(userInfo: UserInfo) {
        activity.viewModel.onUserLoggedIn(userInfo, userInfo.newUser)
    }
}
