package unnamed

import android.view.View
import com.dralarix.android.ui.fragment.ProfileFragment

/** The profile header's follow button: a guest logs in first. */
class HeaderClickListener(private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.isGuestUser()) fragment.goToLogin() else fragment.getViewModel().follow()
    }
}
