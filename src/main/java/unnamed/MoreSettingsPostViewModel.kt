package unnamed

import androidx.lifecycle.ViewModel

/** The post's more settings page: its category and whether comments are off, handed back when it closes. */
class MoreSettingsPostViewModel : ViewModel() {
    var selectedCategoryName: String? = null
    var selectedCategoryId: Int? = null
    var isCommentsDisabled = false
}
