/*
 * Runs the comment sheet of one post. Comments arrive as paging data from
 * CommentViewModel.commentsFlow into CommentsAdapter, which calls back through
 * CommentsAdapter.Listener for likes, replies, options, mentions and profile taps. Most actions go
 * to the view model, whose answers come back as events observed in observe() and applied to the
 * adapter or the input box. Reply mode lives in replyTo and replyPosition, changes only through
 * setReplyTo, and decides whether send() posts a comment or a reply. The host hears of the sheet
 * through commentListener: opened at the end of onViewCreated, closed in onDismiss.
 */
package com.dralarix.android.ui.fragment.comment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.dralarix.android.R
import com.dralarix.android.data.model.comment.Comment
import com.dralarix.android.data.model.comment.CommentLike
import com.dralarix.android.data.model.local.PostOptionAction
import com.dralarix.android.ui.dialog.CommentBottomSheetDialogFragment
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User
import com.dralarix.database.utils.UserSettings
import java.net.URLEncoder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CommentViewModel
import unnamed.CommentsAdapter
import unnamed.EventObserver
import unnamed.hide
import unnamed.show

/**
 * The comments of one post, as a bottom sheet: the list with its replies, and a box that sends a
 * comment, or a reply once a comment's reply button was tapped. Arguments: post_id, post_uid,
 * user_id and comment_to_show_id (a comment to bring up first, or "null").
 */
class CommentsFragment : BottomSheetDialogFragment(), CommentsAdapter.Listener {

    /**
     * The post the comments belong to; commentId is the comment to highlight, -1 for none.
     */
    data class PostData(val postId: Long, var commentId: Long)

    /**
     * A post mentioned in a comment (null when it could not be fetched), for the row at position.
     */
    data class PostInCommentData(
        val post: Post?,
        val position: Int,
        val focusOnNewComment: Boolean = false,
        val actionId: Int? = null,
        val isReply: Boolean = false
    )

    /**
     * Told when the sheet's view is set up and when the sheet is dismissed.
     */
    interface CommentListener {
        fun onOpenCommentFragment()
        fun onCloseCommentFragment()
    }

    companion object {
        /**
         * Only the focus flag is set here and no arguments bundle is attached; without one, the
         * reads in onViewCreated fall back to -1 and an empty uid.
         */
        fun newInstance(focusOnNewComment: Boolean) = CommentsFragment().apply {
            this.focusOnNewComment = focusOnNewComment
        }
    }

    /**
     * Set by the host; while null, nobody is told of opening or closing.
     */
    var commentListener: CommentListener? = null
    private var focusOnNewComment = false
    private val viewModel: CommentViewModel by viewModel()
    private lateinit var adapter: CommentsAdapter
    private lateinit var commentInput: EditText
    private lateinit var replyLabel: TextView

    /** The comment being answered and its row, or null while writing a new comment. */
    private var replyTo: Comment? = null
    private var replyPosition: Int? = null
    /**
     * Row of the comment whose further replies were last requested; the commentsList observer
     * inserts the loaded replies at this row.
     */
    private var repliesPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_comments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing or non-numeric values become -1, so a comment_to_show_id of "null" means there
        // is no comment to highlight.
        val postId = arguments?.getString("post_id")?.toLongOrNull() ?: -1L
        val commentToShow = arguments?.getString("comment_to_show_id")?.toLongOrNull() ?: -1L
        viewModel.postUid = arguments?.getString("post_uid") ?: ""
        viewModel.postId = commentToShow

        adapter = CommentsAdapter(findNavController(), PostData(postId, commentToShow), "COMMENTS", this)
        view.findViewById<RecyclerView>(R.id.commentsList).adapter = adapter
        commentInput = view.findViewById(R.id.commentInput)
        replyLabel = view.findViewById(R.id.replyLabel)
        replyLabel.setOnClickListener { setReplyTo(null, null) }
        view.findViewById<View>(R.id.sendButton).setOnClickListener { send() }
        if (focusOnNewComment) commentInput.requestFocus()

        // collectLatest drops the submission of an older paging snapshot when a newer one arrives;
        // each item is cast to Comment, and an item of any other type would throw.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.commentsFlow.collectLatest { page -> adapter.submitData(page.map { it as Comment }) }
        }
        observe()
        commentListener?.onOpenCommentFragment()
    }

    private fun observe() {
        val owner = viewLifecycleOwner
        // A new comment reloads the whole paged list instead of inserting one row.
        viewModel.commentSent.observe(owner, EventObserver {
            commentInput.setText("")
            adapter.refresh()
        })
        // The reply is inserted at the row index that came back with it, and reply mode ends.
        viewModel.replySent.observe(owner, EventObserver { (position, response) ->
            commentInput.setText("")
            setReplyTo(null, null)
            adapter.addReply(position, response)
        })
        viewModel.commentsList.observe(owner, EventObserver { replies ->
            adapter.addReplies(repliesPosition, replies)
        })
        // Removed comments are only hidden by id inside the adapter; the paging data still holds
        // them, so the whole list is rebound.
        viewModel.commentRemoved.observe(owner, EventObserver { ids ->
            adapter.hiddenCommentIds.addAll(ids)
            adapter.notifyDataSetChanged()
        })
        viewModel.commentDetails.observe(owner, EventObserver { adapter.updateMentionPost(it) })
        viewModel.fragmentEvents.observe(owner, EventObserver { adapter.updatePostDeleted(it) })
        // Null reasons show nothing; the tapped index picks the matching reason's id for the
        // report.
        viewModel.reportReasons.observe(owner, EventObserver { (reasons, commentId) ->
            if (reasons != null) AlertDialog.Builder(requireContext())
                .setItems(reasons.map { it.title }.toTypedArray()) { _, which ->
                    viewModel.reportComment(commentId, reasons[which].id)
                }
                .show()
        })
        // Both go through showToast, which skips null and empty messages.
        viewModel.successLiveData.observe(owner, EventObserver { showToast(it) })
        viewModel.errorLiveData.observe(owner, EventObserver { showToast(it) })
        // A guest's send opens the login link the view model posts.
        viewModel.urlLiveData.observe(owner, EventObserver { findNavController().navigate(it.toUri()) })
    }

    private fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun send() {
        val text = commentInput.text.toString()
        val comment = replyTo
        // replyTo is copied to a local first because a mutable property cannot be smart-cast to
        // non-null.
        if (comment == null) viewModel.sendComment(text)
        else viewModel.sendReply(text, comment.id, replyPosition)
    }

    /**
     * The only place reply state changes, so replyTo, replyPosition and the label stay in step; a
     * non-null comment also focuses the input.
     */
    private fun setReplyTo(comment: Comment?, position: Int?) {
        replyTo = comment
        replyPosition = position
        if (comment == null) {
            replyLabel.hide()
        } else {
            replyLabel.text = getString(R.string.replying_to, comment.user.username)
            replyLabel.show()
            commentInput.requestFocus()
        }
    }

    private fun showOptions(comment: Comment) {
        // COPY_TEXT puts the comment text on the clipboard. REPORT asks for reasons, which the
        // reportReasons observer turns into a dialog. DELETE asks for removal, and other actions
        // do nothing.
        CommentBottomSheetDialogFragment(requireContext(), comment, { action ->
            when (action) {
                PostOptionAction.COPY_TEXT -> {
                    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("comment", comment.text))
                }
                PostOptionAction.REPORT -> viewModel.loadReportReasons(comment.id)
                PostOptionAction.DELETE -> viewModel.deleteComment(comment.id)
                else -> {}
            }
        }, {}).show(childFragmentManager, "comment_options")
    }

    override fun onStoryClick(user: User) {
        // The user travels as URL-encoded JSON in the deep link's query, with come_from=COMMENTS
        // added.
        val encodedUser = URLEncoder.encode(Gson().toJson(user), "utf-8")
        findNavController().navigate("dralarix://user/?user=$encodedUser&come_from=COMMENTS".toUri())
    }

    override fun onMentionClick(post: Post) {
        val serializedPost = URLEncoder.encode(Gson().toJson(post), "utf-8")
        findNavController().navigate("dralarix://post/?serialized_post=$serializedPost".toUri())
    }

    override fun onLikeChanged(isLiked: Boolean, commentId: Long) {
        // Uses the token stored in UserSettings.
        viewModel.likeComment(isLiked, UserSettings.token, CommentLike(commentId))
    }

    override fun onDownloadRequested(postUid: String, position: Int, isReply: Boolean, replyIndex: Int?) {
        viewModel.fetchPost(postUid, position, "COMMENTS", false, replyIndex)
    }

    override fun onShowMoreReplies(commentId: Long, position: Int, loadedCount: Int) {
        // Stored before the request so the commentsList observer knows which row gets the replies;
        // loadedCount is passed on as a Long.
        repliesPosition = position
        viewModel.loadReplies(commentId, loadedCount.toLong())
    }

    override fun onReply(comment: Comment, position: Int, isReplyToReply: Boolean?, userName: String?) {
        // For a reply to a reply the box is prefilled with the name: userName "sam" gives "@sam "
        // with the cursor after the space, at 5.
        setReplyTo(comment, position)
        if (isReplyToReply == true && userName != null) {
            commentInput.setText("@$userName ")
            commentInput.setSelection(commentInput.length())
        }
    }

    /**
     * A tap on a comment and a tap on its count both open the same options sheet.
     */
    override fun onCommentClick(position: Int, comment: Comment) {
        showOptions(comment)
    }

    override fun onCommentCountClick(comment: Comment) {
        showOptions(comment)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Pairs with onOpenCommentFragment in onViewCreated.
        super.onDismiss(dialog)
        commentListener?.onCloseCommentFragment()
    }
}
