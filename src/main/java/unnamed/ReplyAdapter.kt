/*
 * Renders a list of Reply items as rows with a ListAdapter, hiding some rows and forwarding user
 * actions to a ReplyListener supplied by the host. Each bind hides deleted and repeated rows, may
 * highlight the target comment once, then binds the text, click handlers, inline-link detection
 * and the mentioned-post preview. When a reply's text contains the inline-link marker, the adapter
 * asks the listener to resolve it. The host then reports back through attachMentionPost or
 * markPostDeleted, which change the item in place and rebind the row. Binding reads and updates
 * shared state: postData.commentId, firstReplyId and highlightPending.
 */
package unnamed

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.data.model.comment.Reply
import com.dralarix.android.ui.fragment.comment.CommentsFragment.PostData
import com.dralarix.android.ui.fragment.comment.CommentsFragment.PostInCommentData
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.post.ContentType
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User
import java.net.URLEncoder

/**
 * deletedCommentIdList is read at bind time, so a row only collapses after it is rebound following
 * a change to that list.
 */
class ReplyAdapter(
    val navController: NavController,
    private val postData: PostData,
    private val comeFromFragmentName: String,
    private val deletedCommentIdList: ArrayList<Long>,
    private val listener: ReplyListener
) : ListAdapter<Reply, RecyclerView.ViewHolder>(ReplyDiffCallback) {

    /**
     * Holds the id of the row last bound at position 0 and stays 0 until then; later rows carrying
     * this id are collapsed.
     */
    private var firstReplyId = 0L
    /**
     * Set to false by the first highlight, so the highlight animation runs at most once for each
     * adapter instance.
     */
    private var highlightPending = true

    class ReplyViewHolder(val binding: ReplyItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rows count as the same item when their ids match, and their contents count as equal when
     * Reply.equals says so.
     */
    object ReplyDiffCallback : DiffUtil.ItemCallback<Reply>() {
        override fun areContentsTheSame(oldItem: Reply, newItem: Reply): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Reply, newItem: Reply): Boolean {
            return oldItem.id == newItem.id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        val binding = ReplyItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return ReplyViewHolder(binding)
    }

    override fun submitList(list: MutableList<Reply>?) {
        super.submitList(list)
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReplyViewHolder) {
            val replyData = currentList[position]
            holder.binding.setReply(replyData)

            // Deleted rows are collapsed to zero size instead of removed, so positions stay the
            // same; the else branch restores the size because view holders are recycled.
            if (deletedCommentIdList.contains(replyData.id)) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            } else {
                holder.itemView.visibility = View.VISIBLE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // Capture the id of the first comment
            if (position == 0) {
                firstReplyId = replyData.id
            }

            // Position 0 is never hidden here. For example, if the target comment id is 42 and it
            // also appears at position 3, that row is collapsed, along with any later row that
            // repeats the first row's id.
            if (position > 0 && (postData.commentId == replyData.id || replyData.id == firstReplyId)) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            if (postData.commentId == replyData.id && highlightPending) {
                highlightItem(holder.itemView)
            }
            // Reset after every bind, so only the first row bound after construction is compared
            // with the target id, both for hiding and for highlighting; postData belongs to the
            // caller, which also sees this change.
            postData.commentId = -1

            UserTickBadgeBinder(replyData.user, holder.binding.userTick).updateBadgeImage()

            TextLinkifier.bindText(
                comment = replyData.text,
                binding = holder.binding.commentText,
                navController = navController,
                fromTag = comeFromFragmentName,
                userId = replyData.user.id.toString(),
            )

            holder.binding.userAvatar.setOnClickListener {
                if (replyData.user.storyState == 1) {
                    showStoryProgress(holder)
                    listener.onStoryClick(replyData.user)
                } else {
                    navigateToUserProfile(replyData)
                }
            }

            holder.binding.userName.setOnClickListener {
                navigateToUserProfile(replyData)
            }

            holder.binding.mentionButton.setOnClickListener {
                // Requires a non-null username; a null value throws NullPointerException.
                val userName = replyData.user.username!!
                listener.onUsernameClick(userName)
            }

            holder.binding.likeButton.setOnClickListener {
                // The listener receives the like state from before the toggle. The item is then
                // changed in place, so a liked reply with a count of 5 becomes unliked with 4, and
                // the row is rebound.
                listener.onLikeChanged(replyData.like_by_user, replyData.id)
                if (replyData.like_by_user) {
                    replyData.like_by_user = false
                    replyData.like_count = replyData.like_count - 1
                } else {
                    replyData.like_by_user = true
                    replyData.like_count = replyData.like_count + 1
                }

                // bindingAdapterPosition is read at click time because the position passed to this
                // bind may be stale by then.
                notifyItemChanged(holder.bindingAdapterPosition)
            }

            holder.binding.moreButton.setOnClickListener {
                listener.onReplyOptionsClick(replyData)
            }

            holder.itemView.setOnLongClickListener {
                listener.onReplyLongClick(holder.bindingAdapterPosition, replyData)
                true
            }

            parseInlineLink(holder)

            bindMentionPost(holder, replyData)

            holder.binding.executePendingBindings()
        }
    }

    private fun navigateToUserProfile(replyData: Reply) {
        // The user is serialized to JSON and URL-encoded so it fits in one query parameter next to
        // the post id and the reply id.
        val gson = Gson().toJson(replyData.user)
        val user = URLEncoder.encode(gson, "utf-8")
        val uri = "dralarix://user/?user=$user&" +
                "come_from=COMMENTS&" +
                "utm_pid=${postData.postId}&" +
                "utm_commentId=${replyData.id}"
        navController.navigate(Uri.parse(uri))
    }

    @SuppressLint("SetTextI18n")
    private fun parseInlineLink(holder: ReplyViewHolder) {

        // Takes the ten characters after the first marker as the link. For "see ∞abcdefghij" the
        // marker is at index 4, which needs a length of at least 15, and the link is substring(5,
        // 15).
        val targetString = "∞"
        val commentText = holder.binding.commentText.text.toString()

        val charAfterInfinity: String

        // Find the index of the target character
        val index = commentText.indexOf(targetString)
        val clip = holder.binding.postPreview.postLayout
        // Hidden first so that a recycled row does not keep a preview from earlier.
        clip.hide()

        // Check if the character is present
        if (index != -1) {
            if (index + 11 <= commentText.length) {
                charAfterInfinity = commentText.substring(index + 1, index + 11)
                holder.binding.postPreview.postLayout.show()
                holder.binding.postPreview.tvPostDescription.text =
                    DralarixApp.getInstance().getString(com.dralarix.android.R.string.downloading)

                val comment = getItem(holder.bindingAdapterPosition)
                // The request goes out only while neither mentionPost nor isPostDeleted is set, so
                // once the host has answered, rebinding does not ask again.
                if (comment?.mentionPost == null && comment?.isPostDeleted == null) {
                    listener.onInlineLinkClick(charAfterInfinity, holder.bindingAdapterPosition)
                }
                return
            }
        }

        // Reached when there is no marker or fewer than ten characters follow it; this branch only
        // logs.
        if (index != -1) {
            charAfterInfinity = commentText.substring(index + 1)
            println("Characters after '$targetString': $charAfterInfinity")
        } else {
            println("The symbol '$targetString' is not present in the text.")
        }
    }

    /**
     * Chooses the start color from AppSettings.nightMode and the system uiMode, then animates the
     * background to comment_animation and back.
     */
    private fun highlightItem(view: View) {
        highlightPending = false
        val context = DralarixApp.getInstance()
        val uiMode = context.applicationContext.resources.configuration.uiMode
        val startColor: Int = if (AppSettings.nightMode == 2) {
            ContextCompat.getColor(context, com.dralarix.android.R.color.black)
        } else if (uiMode == Configuration.UI_MODE_NIGHT_YES && AppSettings.nightMode == 0) {
            ContextCompat.getColor(context, com.dralarix.android.R.color.black)
        } else {
            ContextCompat.getColor(context, com.dralarix.android.R.color.white)
        }
        val endColor = ContextCompat.getColor(context, com.dralarix.android.R.color.comment_animation)

        val colorAnimator =
            ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
                // With REVERSE and one repeat, the animation runs 400 ms forward and 400 ms back,
                // 800 ms in total, and ends on the start color.
                duration = 400
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
                addUpdateListener { animator ->
                    updateBackgroundColor(view, animator)
                }
            }

        colorAnimator.start()
    }

    private fun updateBackgroundColor(itemView: View, animator: ValueAnimator) {
        itemView.setBackgroundColor(animator.animatedValue as Int)
    }

    @SuppressLint("SetTextI18n")
    private fun bindMentionPost(holder: ReplyViewHolder, replyData: Reply) {
        val postPreviewBinding = holder.binding.postPreview
        // A deleted mention gets the comment_deleted text; the summary check below sets its final
        // visibility.
        if (replyData.isPostDeleted == true) {
            postPreviewBinding.tvPostDescription.hide()
            postPreviewBinding.tvPostDescription.text =
                DralarixApp.getInstance().resources.getString(com.dralarix.android.R.string.comment_deleted)
        } else {
            postPreviewBinding.tvPostDescription.show()
            postPreviewBinding.postImageView.loadUrl(replyData.mentionPost?.image)
            postPreviewBinding.tvPostDescription.text = replyData.mentionPost?.seo?.summary
            postPreviewBinding.tvPostLink.text = replyData.mentionPost?.permalink?.web
            postPreviewBinding.postLayout.setOnClickListener {
                replyData.mentionPost?.let { it1 -> listener.onMentionClick(it1) }
            }
        }

        val summary = postPreviewBinding.tvPostDescription
        // Runs after the branch above and decides visibility: only an empty summary hides it,
        // while a null mentionPost or null summary leaves it shown, so the deleted message set
        // above ends up visible.
        if (replyData.mentionPost?.seo?.summary?.isEmpty() == true) {
            summary.hide()
        } else {
            summary.show()
        }

        val mentionPost = replyData.mentionPost
        // Without a mention post the video icon keeps whatever visibility the row already had.
        if (mentionPost != null) {
            postPreviewBinding.videoIcon.visibility =
                if (mentionPost.contentType == ContentType.VIDEO) View.VISIBLE else View.GONE
        }
    }

    private fun showStoryProgress(holder: ReplyViewHolder) {
        holder.binding.pbStory.show()
        holder.binding.pbStory.run {
            indeterminateMode = true
            progressBarColor = DralarixApp.getInstance().resources.getColor(com.dralarix.android.R.color.red)
            progressBarWidth = 2f
        }
    }

    /**
     * Does nothing when position is null. Otherwise it flags the item and rebinds it, so
     * bindMentionPost shows the deleted text and parseInlineLink stops requesting the link.
     */
    fun markPostDeleted(postInCommentData: PostInCommentData) {
        val position = postInCommentData.position
        if (position != null) {
            val comment = getItem(position.toInt())
            comment?.isPostDeleted = true
            notifyItemChanged(position.toInt())
        }
    }

    /**
     * Stores the resolved post on the item at the given position and rebinds that row, which fills
     * the preview and stops further link requests.
     */
    fun attachMentionPost(postData: PostInCommentData) {
        val position = postData.position
        if (position != null) {
            val comment = getItem(position.toInt())
            comment?.mentionPost = postData.post
            notifyItemChanged(position.toInt())
        }
    }

    /**
     * Callbacks through which the host handles likes, options, mentions, inline-link lookups and
     * story opening for the rows.
     */
    interface ReplyListener {
        fun onLikeChanged(isLiked: Boolean, commentId: Long)
        fun onReplyOptionsClick(replyData: Reply)
        fun onReplyLongClick(position: Int, item: Reply)
        fun onUsernameClick(text: String)
        fun onInlineLinkClick(link: String, position: Int)
        fun onMentionClick(post: Post)
        fun onStoryClick(user: User)
    }
}
