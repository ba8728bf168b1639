package unnamed

import com.dralarix.android.ui.activity.LoginActivity
import com.dralarix.database.model.user.UserInfo

/**
 * Logs in with the account picked in [AccountsDialog].
 */
class AccountSelectListener(val activity: LoginActivity) {
    fun onAccountSelected(userInfo: UserInfo) {
        activity.viewModel.onUserLoggedIn(userInfo, userInfo.newUser)
    }
}
