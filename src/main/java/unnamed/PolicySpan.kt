package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A link in the policy text: clicking it runs the listener paired with its phrase.
 */
class PolicySpan(val link: Pair<String, View.OnClickListener>) : ClickableSpan() {
    override fun onClick(view: View) {
        link.second.onClick(view)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = textPaint.linkColor
        textPaint.isUnderlineText = false
    }
}
