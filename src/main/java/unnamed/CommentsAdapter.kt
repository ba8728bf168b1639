/*
 * Shows a paged list of comments, each with its own nested list of replies and an optional preview
 * of a mentioned post. Every bind runs through bindComment, which works out whether the row is
 * visible from hiddenCommentIds, expandedCommentId and postData.commentId. It then fills in the
 * text, labels and click handlers, and attaches a fresh ReplyAdapter that it stores on the Comment
 * item. User actions go out through Listener. The host later returns results through addReply,
 * addReplies, updateMentionPost and updatePostDeleted. Each of these changes the Comment in place
 * and then calls notifyItemChanged, so bindComment redraws the row from the changed item.
 */
package unnamed

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.comment.Comment
import com.dralarix.android.data.model.comment.Reply
import com.dralarix.android.data.model.comment.SendCommentResponse
import com.dralarix.android.ui.fragment.comment.CommentsFragment.PostData
import com.dralarix.android.ui.fragment.comment.CommentsFragment.PostInCommentData
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.post.ContentType
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User
import java.net.URLEncoder

/**
 * postData.commentId names a comment to highlight or collapse, where -1 means none, and
 * postData.postId is put into profile links. comeFromFragmentName is passed to TextLinkifier as
 * fromTag.
 */
class CommentsAdapter(
    private val navController: NavController,
    private val postData: PostData,
    private val comeFromFragmentName: String,
    val listener:Listener,

    ) : PagingDataAdapter<Comment, CommentsAdapter.CommentViewHolder>(CommentDiffCallback) {
    /**
     * One-shot flag: highlightItem clears it, so the flash runs once and not again when the same
     * row is rebound or scrolled back into view.
     */
    var isHighlightEnabled = true
    /**
     * Holds the id of the comment at row 0 that has replies, so that any later row with the same
     * id is collapsed and the comment is not shown twice. It starts at 0 until such a row is
     * bound.
     */
    private var expandedCommentId: Long = 0

    class CommentViewHolder(val binding: CommentItemBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * The same list object is handed to every ReplyAdapter, so ids added here also hide rows in
     * the nested lists.
     */
    val hiddenCommentIds = ArrayList<Long>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {

        val binding = CommentItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CommentViewHolder(binding)
    }

    /**
     * The order matters: visibility is set first, then the overrides for row 0 and the target
     * comment, and the text is changed before the let block passes comment.text to TextLinkifier.
     */
    fun bindComment(holder: CommentViewHolder, position: Int) {
        getItem(position)?.apply {
            holder.binding.setComment(this)

            // The else branch restores full-width, wrap-content params because a recycled holder
            // may still have the zero size left from a hidden row.
            if (hiddenCommentIds.contains(this.id)) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams =
                    RecyclerView.LayoutParams(0, 0)
            } else {
                holder.itemView.visibility = View.VISIBLE
                holder.itemView.layoutParams =
                    RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            }

            // This runs before the check below, and that check needs position > 0, so row 0 is
            // never hidden by it. For example, if comment 42 with replies sits at row 0 and shows
            // up again at row 5, row 5 is collapsed.
            if (position == 0 && this.replies != null) expandedCommentId = this.id

            // This overrides the VISIBLE state set above: the target comment and the expanded
            // comment are collapsed anywhere other than the top row.
            if (position > 0 && (postData.commentId == this.id || this.id == expandedCommentId)) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams =
                    RecyclerView.LayoutParams(0, 0)

            }


            // A negative date on the top row marks it as deleted. The placeholder text is written
            // into the Comment itself, so the linkifier shows the placeholder. The else branch
            // shows the controls again on recycled holders.
            if (position == 0 && this.date < 0) {
                this.text = DralarixApp.applicationContext
                    .getString(R.string.comment_deleted)

                holder.binding.timeTxt.hide()
                holder.binding.commentCountButton.hide()
                holder.binding.replyButton.hide()
                holder.binding.layoutLike.hide()
            } else {
                holder.binding.timeTxt.show()
                holder.binding.commentCountButton.show()
                holder.binding.replyButton.show()
                holder.binding.layoutLike.show()
            }

            // If this comment is the target, it flashes once. If the target is this comment's
            // first reply, the replies are copied into replyList so that reply shows without
            // loading more.
            if (postData.commentId != -1L)
                if (postData.commentId == this.id) {
                    if (isHighlightEnabled) highlightItem(holder.itemView)

                } else if (postData.commentId == (this.replies?.firstOrNull()?.id ?: 0L)) this.replyList = this.replies
            
            if (replyCount == 0) {
                holder.binding.shoMoreRepliesLl.hide()
            } else {
                holder.binding.shoMoreRepliesLl.show()
            }
            // The label depends on how many replies are not loaded yet. With replyCount 7 and 3
            // loaded, 7 - 3 = 4 > 0, so the label offers 4 more. With 3 of 3 loaded, 0 is not > 0,
            // so the show/hide toggle label is used.
            if (replyCount - (replyList?.size ?: 0) > 0)
                bindReplyCountLabel(holder, this)
            else
                bindHiddenRepliesLabel(holder, this)


            UserTickBadgeBinder(this.user, holder.binding.userTick).updateBadgeImage()




        }?.let { comment ->
            TextLinkifier.bindText(
                comment = comment.text,
                binding = holder.binding.commentText,
                listener = object : TextLinkifier.TextLinkListener {
                    // This uses the position captured at bind time, unlike the click handlers
                    // below, which read bindingAdapterPosition when the click happens.
                    override fun onReadMore() {
                        listener.onCommentClick(position, comment)
                    }

                    override fun onPathSelected(command: String) {}

                    override fun onDoubleTap() {}
                },
                navController = navController,
                fromTag = comeFromFragmentName,
                userId = comment.user.id.toString(),
            )
            holder.binding.userImage.setOnClickListener { view ->
                onUserClick(comment, holder, view)
            }
            holder.binding.userNameTxt.setOnClickListener { view ->
                onMentionClickUser(comment, view)
            }
            holder.binding.replyButton.setOnClickListener { view -> onReplyButtonClick(comment, holder.bindingAdapterPosition, view) }

            // This must run after bindText, because it parses the text already placed in
            // commentText.
            handleInfinitySymbol(holder)
            // handleInfinitySymbol decides whether postLayout is visible, and this only fills in
            // its content, so the order keeps that choice.
            bindMentionPost(holder, comment)

            // A new nested adapter is made on every bind. hiddenCommentIds is shared by reference.
            val replyAdapter =
                ReplyAdapter(
                    navController,
                    postData,
                    "COMMENTS",
                    hiddenCommentIds,
                    object : ReplyAdapter.ReplyListener {
                        override fun onStoryClick(user: User) {
                            listener.onStoryClick(user)
                        }

                        override fun onMentionClick(post: Post) {
                            listener.onMentionClick(post)
                        }

                        // Exceptions from the host's like handler are printed and swallowed here.
                        override fun onLikeChanged(liked: Boolean, commentId: Long) {
                            try {
                                listener.onLikeChanged(liked , commentId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // Tapping a name inside a reply starts a reply to the parent comment, with
                        // isReplyToReply true and that user name.
                        override fun onUsernameClick(userName: String) {
                            listener.onReply(comment, holder.bindingAdapterPosition, true, userName)
                        }

                        override fun onReplyLongClick(position: Int, reply: Reply) {
                            listener.onCommentClick(position, reply)
                        }

                        override fun onReplyOptionsClick(reply: Reply) {
                            listener.onCommentCountClick(reply)
                        }

                        // Reported as a download for a reply, with the parent row's position and
                        // the reply's index in the nested list.
                        override fun onInlineLinkClick(postUid: String, position: Int) {
                            listener.onDownloadRequested(postUid, holder.bindingAdapterPosition, true, position)
                        }
                    }
                )

            // Kept on the Comment so that addReply, addReplies and the mention-post updates can
            // reach the nested adapter without the holder.
            comment.replyListAdapter = replyAdapter
            // Only the loaded replyList is submitted, not replies.
            comment.replyListAdapter?.submitList(getItem(position)?.replyList)

            holder.binding.replyCommentListView.apply {
                layoutManager = LinearLayoutManager(DralarixApp.applicationContext)
                adapter = replyAdapter
            }
            holder.binding.layoutLike.setOnClickListener { view -> onLikeClick(comment, holder.bindingAdapterPosition, view) }
            holder.binding.commentCountButton.setOnClickListener { view -> onCommentCountClick(comment, view) }
            holder.itemView.setOnLongClickListener { view -> onCommentLongClick(comment, holder.bindingAdapterPosition, view) }

            holder.binding.replyCommentListView.show()
        }
        holder.binding.executePendingBindings()

    }


    /**
     * Used when every counted reply is already loaded: a click only toggles the nested list on
     * screen and asks the listener for nothing.
     */
    private fun bindHiddenRepliesLabel(holder: CommentViewHolder, comment: Comment) {

        holder.binding.showRepliesTxt.text =
            DralarixApp.applicationContext.getString(R.string.hidden_replies)
        holder.binding.shoMoreRepliesLl.setOnClickListener { view ->
            toggleReplies(
                holder,
                comment,
                view
            )
        }
    }

    /**
     * Uses the nested list's current visibility as the state. When the list is hidden, the label
     * shows the full replyCount.
     */
    private fun toggleReplies(
        holder: CommentViewHolder,
        comment: Comment,
        view: View
    ) {

        if (holder.binding.replyCommentListView.visibility == View.VISIBLE) {
            holder.binding.replyCommentListView.hide()
            holder.binding.showRepliesTxt.text = DralarixApp.applicationContext
                .getString(R.string.show_reply_count, comment.replyCount.toString())
        } else {
            holder.binding.replyCommentListView.show()
            holder.binding.showRepliesTxt.text =
                DralarixApp.applicationContext.getString(R.string.hidden_replies)
        }
    }

    /**
     * The count shown is replyCount minus the loaded replies, matching the check in bindComment.
     */
    private fun bindReplyCountLabel(
        holder: CommentViewHolder,
        comment: Comment
    ) {


        holder.binding.showRepliesTxt.text =
            DralarixApp.applicationContext.getString(
                R.string.show_reply_count,
                (comment.replyCount - (comment.replyList?.size ?: 0)).toString()
            )

        holder.binding.shoMoreRepliesLl.setOnClickListener { view ->
            onShowMoreReplies(comment, holder.bindingAdapterPosition, view)
        }
    }

    /**
     * loadedCount is the loaded size only when it is at least 10, and 0 otherwise. For example, 10
     * loaded sends 10, while 3 loaded sends 0.
     */
    private fun onShowMoreReplies(
        comment: Comment,
        position: Int,
        view: View?
    ) {
        listener.onShowMoreReplies(
            comment.id,
            position,
            if ((comment.replyList?.size ?: 0) >= 10) (comment.replyList?.size ?: 0) else 0
        )
    }

    /**
     * A storyState of 1 shows a spinner on the avatar and opens the story. Any other value opens
     * the profile.
     */
    private fun onUserClick(comment: Comment, holder: CommentViewHolder, view: View?) {

        if (comment.user.storyState == 1) {
            showStoryProgress(holder)
            listener.onStoryClick(comment.user)
        } else {
            openUserProfile(comment)
        }

    }

    private fun onMentionClickUser(comment: Comment, view: View?) {

        openUserProfile(comment)
    }

    private fun onReplyButtonClick(comment: Comment, position: Int, view: View?) {
        listener.onReply(comment,position)
    }

    /**
     * The listener gets the state from before the toggle. For example, if the comment is liked
     * with 5 likes, the listener receives true, and the item becomes unliked with 4. The row is
     * then rebound.
     */
    private fun onLikeClick(comment: Comment, position: Int, view: View) {


        listener.onLikeChanged(comment.like_by_user , comment.id)

        if (comment.like_by_user) {

            comment.like_by_user = false
            comment.like_count = comment.like_count - 1
        } else {

            comment.like_by_user = true
            comment.like_count = comment.like_count + 1
        }
        notifyItemChanged(position)
    }

    private fun onCommentCountClick(comment: Comment, view: View?) {

        listener.onCommentCountClick(comment)
    }

    /**
     * Returns true to consume the long press, so no other click fires.
     */
    private fun onCommentLongClick(comment: Comment, position: Int, view: View?): Boolean {
        listener.onCommentClick(position, comment)
        return true
    }

    private fun onMentionClick(comment: Comment, view: View?) {

        comment.mentionPost?.let { listener.onMentionClick(it) }
    }

    fun handleInfinitySymbol(holder: CommentViewHolder) {
        val text = holder.binding.commentText.text.toString()

        val symbol = "∞"
        val symbolIndex = text.indexOf(symbol)
        // The preview is hidden by default and shown only when a long enough id follows the
        // symbol.
        holder.binding.postPreview.postLayout.hide()

        // A mentioned post id is the 10 characters after the symbol
        if (symbolIndex != -1 && symbolIndex + 11 <= text.length) {
            val textAfterSymbol = text.substring(symbolIndex + 1, symbolIndex + 11)

            holder.binding.postPreview.postLayout.show()
            holder.binding.postPreview.tvPostDescription.text= DralarixApp.applicationContext.getString(R.string.downloading)
            // The download is requested only when neither a post nor a deleted flag has been
            // stored yet, so the rebinds from updateMentionPost and updatePostDeleted do not ask
            // again.
            if (getItem(holder.bindingAdapterPosition)?.mentionPost == null && getItem(holder.bindingAdapterPosition)?.isPostDeleted == null){
                listener.onDownloadRequested(textAfterSymbol, holder.bindingAdapterPosition, false)
            }
            return
        }

        if (symbolIndex != -1) {
            val afterSymbol = text.substring(symbolIndex + 1)
            println("Characters after '∞': $afterSymbol")
        } else {
            println("The symbol '∞' is not present in the text.")
        }
    }

    /**
     * Items are matched by id, and their contents count as unchanged whenever the ids match.
     * Changes made in place reach the screen through this class's notifyItemChanged calls.
     */
    object CommentDiffCallback : DiffUtil.ItemCallback<Comment>() {
        override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
            return oldItem.id == newItem.id

        }
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {

        bindComment(holder, position)
    }

    /**
     * The user is turned into JSON with Gson, URL-encoded and sent as a query parameter in a
     * navigation URI, along with the post id and comment id.
     */
    fun openUserProfile(comment: Comment) {

        val encodedUser = URLEncoder.encode(Gson().toJson(comment.user), "utf-8")

        navController.navigate(
            Uri.parse("dralarix://user/?user=$encodedUser&come_from=COMMENTS&utm_pid=${postData.postId}&utm_commentId=${comment.id}")
        )
    }

    /**
     * For a deleted post with no mentionPost, the description is hidden and given the deleted
     * text. The block below then shows it again because mentionPost is null, so the deleted text
     * is what the user sees.
     */
    private fun bindMentionPost(holder: CommentViewHolder, comment: Comment) {

        val binding = holder.binding.postPreview
        comment.apply {
            if (isPostDeleted == true) {
                binding.tvPostDescription.hide()
                binding.tvPostDescription.text = DralarixApp.applicationContext.resources.getString(R.string.comment_deleted)
            } else {
                binding.tvPostDescription.show()
                ImageBindings.loadUrl(binding.postImageView, this.mentionPost?.image)
                binding.tvPostDescription.text = this.mentionPost?.seo?.summary
                binding.tvPostLink.text =  this.mentionPost?.permalink?.web
                binding.postLayout.setOnClickListener { view -> onMentionClick(this, view) }

            }
        }
        val mentionPost = comment.mentionPost

        binding.tvPostDescription.apply {
            // The description is hidden only when a loaded post has an empty summary. A null
            // summary leaves it visible.
            if (mentionPost != null && mentionPost.seo?.summary?.isEmpty() == true) {
                hide()
            } else {
                show()
            }

        }
        // The video icon is updated only once a mentioned post has arrived.
        if (mentionPost != null) {
            binding.videoIcon.visibility = when (mentionPost.contentType) {
                ContentType.VIDEO -> View.VISIBLE
                else -> View.GONE
            }
        }
    }



    /**
     * Turns the avatar's progress ring into a thin, red, indeterminate spinner while the story
     * opens.
     */
    private fun showStoryProgress(holder: CommentViewHolder) {
        holder.binding.pbStory.show()
        holder.binding.pbStory.indeterminateMode = true
        holder.binding.pbStory.progressBarColor =
            DralarixApp.applicationContext.resources.getColor(R.color.red)

        holder.binding.pbStory.progressBarWidth = 2f
    }

    /**
     * The start color is black when the nightMode setting is 2, or when the system is in night
     * mode and the setting is 0. Otherwise it is white. It moves to comment_animation over 400 ms
     * and reverses once, so after about 800 ms it ends back at the start color.
     */
    private fun highlightItem(view: View) {
        isHighlightEnabled = false

        val nightModeFlags: Int =
            DralarixApp.applicationContext.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        val colorInt: Int = if (AppSettings.instance.nightMode == 2) ContextCompat.getColor(DralarixApp.applicationContext, R.color.black)
        else if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES && AppSettings.instance.nightMode == 0)
            ContextCompat.getColor(DralarixApp.applicationContext, R.color.black) else ContextCompat.getColor(DralarixApp.applicationContext, R.color.white)

        val colorAnim =
            ValueAnimator.ofObject(
                ArgbEvaluator(),
                colorInt,
                ContextCompat.getColor(DralarixApp.applicationContext, R.color.comment_animation)
            )
        colorAnim.duration = 400
        colorAnim.repeatMode = ValueAnimator.REVERSE
        colorAnim.repeatCount = 1

        colorAnim.addUpdateListener { animator ->
            applyAnimatedColor(
                view,
                animator
            )
        }

        colorAnim.start()
    }

    private fun applyAnimatedColor(view: View, animator: ValueAnimator) {
        // The cast holds because ArgbEvaluator is given Int color endpoints.
        val animatedValue = animator.animatedValue as Int
        view.setBackgroundColor(animatedValue)
    }

    /**
     * For a reply, the flag goes to the nested adapter. For a comment, isPostDeleted is set, which
     * also stops handleInfinitySymbol from asking to download again. Both paths rebind the row.
     */
    fun updatePostDeleted(postInCommentData: PostInCommentData) {


        if (postInCommentData.isReply) {
            getItem(postInCommentData.position)?.replyListAdapter?.apply { markPostDeleted(postInCommentData) }
            notifyItemChanged(postInCommentData.position)
        } else {
            getItem(postInCommentData.position)?.isPostDeleted = true
            notifyItemChanged(postInCommentData.position)

        }

    }


    interface Listener {
        // Comment interactions
        fun onStoryClick(user: User)
        fun onMentionClick(post: Post)
        fun onLikeChanged(isLiked: Boolean, commentId: Long)
        /**
         * replyIndex is left null for top-level comments and set to the reply's index for replies.
         */
        fun onDownloadRequested(postUid: String, position: Int, isReply: Boolean, replyIndex: Int? = null)
        fun onShowMoreReplies(commentId: Long, position: Int, loadedCount: Int)
        fun onReply(comment: Comment, position: Int, isReplyToReply: Boolean? = false , userName:String? =null)
        fun onCommentClick(position: Int, comment: Comment)
        fun onCommentCountClick(comment: Comment)

    }

    /**
     * Throws if position is null, because of the !! operator. The new reply goes to the front of
     * replyList and replyCount grows by one, for example from 2 to 3. Loaded and counted replies
     * grow together, so the label choice does not change.
     */
    fun addReply(position: Int?, sendCommentResponse: SendCommentResponse) {


        val reply = Reply(
            sendCommentResponse.comment,
            sendCommentResponse.date,
            sendCommentResponse.id,
            0,
            false,
            sendCommentResponse.user,
            1,
            sendCommentResponse.user.id ?: 0L,
            null, null, null
        )


        if (getItem(position!!)?.replyList == null) {
            getItem(position)?.replyList = arrayListOf()
        }
        getItem(position)?.replyList?.add(0, reply)
        getItem(position)?.replyCount = getItem(position)?.replyCount?.plus(1) ?: 1
        getItem(position)?.replyListAdapter?.notifyDataSetChanged()
        notifyItemChanged(position)

    }

    /**
     * Appends a loaded page to the end of replyList. For example, with replyCount 7 and 3 loaded,
     * adding 4 makes 7, and on rebind the label switches to the show/hide toggle.
     */
    fun addReplies(i: Int, replyList: List<Reply>) {

        if (getItem(i)?.replyList == null) {
            getItem(i)?.replyList = arrayListOf()
        }
        getItem(i)?.replyList?.addAll(replyList)
        getItem(i)?.replyListAdapter?.submitList(getItem(i)?.replyList)
        notifyItemChanged(i)

    }

    /**
     * For replies, the post goes to the nested adapter. For comments, mentionPost is set, so on
     * rebind bindMentionPost fills the preview and no new download is requested.
     */
    fun updateMentionPost(postData: PostInCommentData) {

        if (postData.isReply) {
            getItem(postData.position)?.replyListAdapter?.apply { attachMentionPost(postData) }
            notifyItemChanged(postData.position)
        } else {
            getItem(postData.position)?.mentionPost = postData.post
            notifyItemChanged(postData.position)
        }

    }
}
