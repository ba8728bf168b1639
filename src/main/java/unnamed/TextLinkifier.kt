/*
 * Wraps each @ or # word of a comment in a ClickableSpan. Each span either navigates by a
 * deep-link URI through the NavController or, when there is no controller, hands the tapped word
 * to the listener.
 */
package unnamed

import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.navigation.NavController

/**
 * Shows a comment's text with its @mentions and #hashtags as links: a mention opens the user, a
 * hashtag its posts (or, with no NavController, the listener gets the tapped word).
 */
object TextLinkifier {

    interface TextLinkListener {
        fun onReadMore()
        fun onPathSelected(command: String)
        fun onDoubleTap()
    }

    private val linkPattern = Regex("[@#][\\p{L}\\p{N}_.]+")

    fun bindText(
        comment: String,
        binding: TextView,
        listener: TextLinkListener? = null,
        navController: NavController? = null,
        fromTag: String = "",
        userId: String = "",
    ) {
        val text = SpannableString(comment)
        // range.last is inclusive while setSpan's end is exclusive, which is why the span ends at
        // last + 1.
        linkPattern.findAll(comment).forEach { match ->
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Drops the leading sign, so "#news" gives "news" for both navigation URIs.
                    val word = match.value.substring(1)
                    if (navController == null) {
                        // The listener gets the match with its sign, unlike the two navigation
                        // branches.
                        listener?.onPathSelected(match.value)
                    } else if (match.value.startsWith("@")) {
                        navController.navigate("dralarix://user/?user_name=$word&come_from=$fromTag".toUri())
                    } else {
                        val url = AppLogger.formatString(ApiEndpoints.instance.hashtagPostsUrl, word)
                        // The hashtag posts URL is passed through Uri.encode because it becomes
                        // the value of one query parameter inside this deep link.
                        navController.navigate("dralarix://post_stream/?post_list_url=${Uri.encode(url)}&title=$word&come_from=$fromTag".toUri())
                    }
                }
            }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.text = text
        // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpans.
        binding.movementMethod = LinkMovementMethod.getInstance()
    }
}
