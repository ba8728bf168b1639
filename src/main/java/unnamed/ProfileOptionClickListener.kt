/*
 * Handles the profile screen's options button through the fragment's view model. On the own
 * profile it opens settings. For another user it shows a one-item popup whose label follows the
 * current block state.
 */
package unnamed

import android.view.View
import android.widget.PopupMenu
import androidx.navigation.fragment.findNavController
import com.dralarix.android.R
import com.dralarix.android.ui.fragment.ProfileFragment

/** The profile's option button: the own profile's settings, or blocking or unblocking another user. */
class ProfileOptionClickListener(private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.getViewModel()
        // Nothing happens until the view model has a user.
        val user = viewModel.user ?: return
        if (viewModel.isOwnProfile) return fragment.findNavController().navigate(R.id.settingsFragment)
        PopupMenu(v.context, v).apply {
            menu.add(if (user.isBlockByUser) R.string.unblock else R.string.block)
            // The same block() call is made whether the label reads block or unblock.
            setOnMenuItemClickListener { viewModel.block(); true }
        }.show()
    }
}
