package unnamed

import android.view.View
import android.widget.TextView

/** The chat's error row: its layout and text (set once the row is shown) and the retry action. */
class ErrorViewHolder(val onRetry: () -> Unit) {
    var errorLayout: View? = null
    var errorText: TextView? = null
}
