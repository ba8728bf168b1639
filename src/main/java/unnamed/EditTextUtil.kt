package unnamed

import android.view.View
import android.widget.EditText

/**
 * Input setup of the profile fields: the text runs in the direction of its first letters
 * (Persian or Latin).
 */
object EditTextUtil {
    fun configure(editText: EditText) {
        editText.textDirection = View.TEXT_DIRECTION_FIRST_STRONG
    }
}
