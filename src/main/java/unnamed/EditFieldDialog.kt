package unnamed

import androidx.fragment.app.DialogFragment

/** The profile settings' field editor dialog; its fields are edited on the change names screen. */
class EditFieldDialog : DialogFragment()
