package unnamed

import android.net.Uri
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dralarix.android.R
import com.dralarix.database.utils.UserSettings

/*
 * The registration steps as the steps' screens name them, each the destination it opens.
 */

enum class Step(val destinationId: Int) { Gender(R.id.genderAndBirthdayFragment) }

enum class Destination(val destinationId: Int) { Contacts(R.id.contactsStepFragment) }

enum class RegisterStep(val destinationId: Int) { ProfilePreview(R.id.profilePreviewFragment) }

enum class NavigationTarget { Suggestions }

fun Fragment.navigate(step: Step) {
    findNavController().navigate(step.destinationId)
}

fun navigateToStep(fragment: Fragment, step: RegisterStep) {
    fragment.findNavController().navigate(step.destinationId)
}

object Navigator {
    fun navigateTo(fragment: Fragment, destination: Destination) {
        fragment.findNavController().navigate(destination.destinationId)
    }
}

object NavigationHelper {
    /**
     * The last step: the users suggested to a new account, as the state step opens them.
     */
    fun navigate(fragment: Fragment, target: NavigationTarget) {
        val myUID = UserSettings.user.id
        val url = ApiEndpoints.getInstance().getSuggestUrl().format(myUID)
        val title = fragment.getString(R.string.suggest_users)
        fragment.findNavController().navigate(
            ("dralarix://user_list/?user_list_url=${Uri.encode(url)}&title=${Uri.encode(title)}&come_from=REGISTER&utm_uid=$myUID").toUri()
        )
    }
}
