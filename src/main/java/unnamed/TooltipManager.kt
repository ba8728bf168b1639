/*
 * Keeps at most one tooltip and one post preview open, each in its own field that is cleared on
 * dismiss. Both are built by popup() as a white TextView whose click runs the given action.
 * showTooltip closes both popups before showing a new one at a point, while showPostPreview
 * returns early if a preview is already showing.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.dralarix.android.R
import com.dralarix.android.data.model.story.StoryItem
import com.dralarix.database.model.media.ViewInfoWithDimensionsForServer

/**
 * The popups over a story: the text of a link placed on it, shown where it was pressed, and the
 * pinned post's "see post" label over its frame (anchor), which opens the post.
 */
class TooltipManager(private val activity: FragmentActivity, private val anchor: View) {
    private var tooltip: PopupWindow? = null
    private var postPreview: PopupWindow? = null

    /**
     * The last argument makes the window focusable; showPostPreview turns that off for the
     * preview.
     */
    private fun popup(context: Context, text: String, onClick: () -> Unit) = PopupWindow(
        TextView(context).apply {
            this.text = text
            setPadding(24, 12, 24, 12)
            setBackgroundResource(R.color.white)
            setTextColor(ContextCompat.getColor(context, R.color.black))
            setOnClickListener { onClick() }
        }, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
    )

    fun showTooltip(
        context: Context, content: String, x: Float, y: Float, parent: View,
        server: ViewInfoWithDimensionsForServer, navController: NavController
    ) {
        dismissTooltips()
        // Tapping the tooltip closes it through dismiss(), which also clears the field.
        tooltip = popup(context, content) { dismiss() }.also {
            // x and y are truncated to whole pixels; with NO_GRAVITY they are offsets from the
            // window's top-left corner.
            it.showAtLocation(parent, Gravity.NO_GRAVITY, x.toInt(), y.toInt())
        }
    }

    fun showPostPreview() {
        if (postPreview?.isShowing == true) return
        // Tapping the label performs a click on the anchor, so the anchor's own click handling
        // does the opening.
        postPreview = popup(activity, activity.getString(R.string.visit_post)) { anchor.performClick() }.also {
            // Not focusable, so touches outside the preview still reach the story behind it.
            it.isFocusable = false
            it.showAsDropDown(anchor)
        }
    }

    fun hidePostPreview() {
        postPreview?.dismiss()
        postPreview = null
    }

    /** Opens the post pinned on the story item. */
    fun openPost(navController: NavController, item: StoryItem, isPromoted: Boolean, userId: Long?) {
        // Returns without hiding the preview when the item has no metadata, no pin or an empty pin
        // list; otherwise it uses the first pin's id.
        val postId = item.metaData?.pin?.firstOrNull()?.pinId ?: return
        hidePostPreview()
        // serialized_post is left empty, so the destination gets only the post id.
        navController.navigate(Uri.parse("dralarix://post/?post_id=$postId&serialized_post="))
    }

    fun isTooltipShowing() = tooltip?.isShowing == true

    /**
     * True when either popup is on screen.
     */
    fun isShowing() = isTooltipShowing() || postPreview?.isShowing == true

    fun dismiss() {
        tooltip?.dismiss()
        tooltip = null
    }

    fun dismissTooltips() {
        dismiss()
        hidePostPreview()
    }
}
