package unnamed

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dralarix.android.data.model.user.NewUser
import com.google.gson.Gson
import java.net.URLEncoder

/**
 * A user list row's click (written from UserListFragment): opens the user's profile.
 */
class UserItemClickListener(val fragment: Fragment) {

    fun onUserClick(user: NewUser) {
        val encodedUser = URLEncoder.encode(Gson().toJson(user), "utf-8")
        fragment.findNavController().navigate(Uri.parse("dralarix://user/?user=$encodedUser"))
    }
}
