package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the post's more settings page: the chosen category's name and whether comments are off. */
data class MoreSettingsPostFragmentArgs(
    val selectedCategoryName: String?,
    val isCommentsDisabled: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MoreSettingsPostFragmentArgs(
            bundle.getString("selectedCategoryName"),
            bundle.getBoolean("isCommentsDisabled")
        )
    }
}
