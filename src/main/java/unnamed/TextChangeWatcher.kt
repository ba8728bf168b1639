/*
 * Adapts a single lambda to TextWatcher: only onTextChanged forwards, and it passes the whole
 * current text, while the before and after callbacks do nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

/**
 * Hands each changed text to [onChanged].
 */
class TextChangeWatcher(val onChanged: (CharSequence?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onChanged(s)
    }

    override fun afterTextChanged(s: Editable?) {}
}
