package unnamed

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.dralarix.android.data.model.user.NewUser
import com.dralarix.android.ui.fragment.user.FollowRequestListFragment
import com.google.gson.Gson
import java.net.URLEncoder

/**
 * The follow request rows' actions: approve or decline through the screen's view model, or open
 * the requester's profile.
 */
class FollowRequestActions(val fragment: FollowRequestListFragment) : FollowRequestAdapter.Listener {

    override fun onAccept(user: NewUser) = fragment.viewModel.answer(user.id, true)

    override fun onDecline(user: NewUser) = fragment.viewModel.answer(user.id, false)

    override fun onUserClicked(user: NewUser) {
        val encodedUser = URLEncoder.encode(Gson().toJson(user), "utf-8")
        fragment.findNavController().navigate(Uri.parse("dralarix://user/?user=$encodedUser"))
    }
}
