package unnamed

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.dralarix.android.data.model.user.NewUser
import com.dralarix.android.ui.fragment.user.BlockedUserListFragment
import com.google.gson.Gson
import java.net.URLEncoder

/**
 * The blocked users list's row actions: unblock through the screen's view model, or open the
 * user's profile.
 */
class BlockedUserDataSource(val fragment: BlockedUserListFragment) : BlockedUserAdapter.OnUserActionListener {

    override fun onUnblockUser(userId: Long) {
        fragment.viewModel.performAction(userId)
    }

    override fun onUserClicked(user: NewUser) {
        val encodedUser = URLEncoder.encode(Gson().toJson(user), "utf-8")
        fragment.findNavController().navigate(Uri.parse("dralarix://user/?user=$encodedUser"))
    }
}
