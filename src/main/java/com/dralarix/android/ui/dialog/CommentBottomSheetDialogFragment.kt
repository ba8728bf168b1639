/*
 * Shows one comment read-only in a bottom sheet, with a list of actions for it. The option list
 * starts with copy and report; onViewCreated adds delete when the signed-in user wrote the comment
 * or owns its post. Picking an option passes its action to onOptionClick and then closes the
 * sheet. The comment is bound and linkified, and a preview of a mentioned post appears only when
 * the text holds the marker. The sheet opens fully expanded, and sheetClosed forwards to
 * onSheetClosed.
 */
package com.dralarix.android.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.comment.Comment
import com.dralarix.android.data.model.local.PostOption
import com.dralarix.android.data.model.local.PostOptionAction
import com.dralarix.android.databinding.BottomSheetCommentBinding
import unnamed.CommentItemBinding
import unnamed.PostOptionAdapter
import com.dralarix.android.ui.base.BaseBottomSheet
import unnamed.TextLinkifier
import unnamed.UserTickBadgeBinder
import unnamed.hide
import unnamed.loadUrl
import unnamed.show
import com.dralarix.database.model.post.ContentType
import com.dralarix.database.utils.UserSettings

class CommentBottomSheetDialogFragment(
    context: Context,
    private val selectComment: Comment?,
    val onOptionClick: ((PostOptionAction) -> Unit),
    val onSheetClosed: (() -> Unit)
) :
    BaseBottomSheet<BottomSheetCommentBinding>(BottomSheetCommentBinding::inflate) {

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    constructor() : this(DralarixApp.getInstance(), null, {}, {})

    /**
     * Built in init from the constructor's context and kept mutable so that onViewCreated can
     * append the delete option before the adapter is created.
     */
    private val optionList: MutableList<PostOption>

    init {
        optionList= mutableListOf(
            PostOption(
                action = PostOptionAction.COPY_TEXT,
                title = context.getString(R.string.copy_text_to_clipboard),
                iconRes = R.drawable.ic_baseline_content_copy_24,
                colorRes = R.color.neutral_11
            ),
            PostOption(
                action = PostOptionAction.REPORT,
                title = context.getString(R.string.report_violation),
                iconRes = R.drawable.ic_baseline_error_outline_24,
                colorRes = R.color.red
            ),
        )
    }

    // Shows the mentioned post preview only when the comment text carries a post marker
    private fun getPostUid() {
        val comment = binding.commentLayout.commentText.text.toString()
        // The search starts at index 0 and is case-sensitive, so it finds the first marker.
        val startIndex = comment.indexOf("\u221E", 0, false)

        if (startIndex != -1) {
            // At least 11 characters, counting the marker, must fit in the text. For example, a
            // marker at index 3 in a 10-character text gives 14 > 10, so the preview is hidden.
            val endIndex = startIndex + 11
            if (endIndex > comment.length) {
                binding.commentLayout.postPreview.postLayout.hide()
                return
            }

            binding.commentLayout.postPreview.postLayout.show()
            // Clearing the movement method stops the text view from handling link taps while the
            // preview is shown.
            binding.commentLayout.commentText.movementMethod = null

            val b = binding.commentLayout
            // isPostDeleted is nullable, so null counts as not deleted and fills the preview.
            if (selectComment!!.isPostDeleted == true)
                setDeletePost(b)
            else
                setValueToPost(b)

            val summary = selectComment.mentionPost?.seo?.summary
            // This runs after the two setters and overrides their visibility. Only a present but
            // empty summary hides the description; a null summary shows it, even the deleted-post
            // text that setDeletePost hid.
            if (summary != null && summary.isEmpty())
                b.postPreview.tvPostDescription.hide()
            else
                b.postPreview.tvPostDescription.show()


            // When there is no mentioned post, the video icon keeps whatever visibility the layout
            // gave it.
            selectComment.mentionPost?.let {
                b.postPreview.videoIcon.visibility = if (it.contentType == ContentType.VIDEO) View.VISIBLE else View.GONE
            }

        } else {
            binding.commentLayout.postPreview.postLayout.hide()
        }
    }

    /**
     * Puts the deleted-comment string into the description but leaves it hidden; the summary check
     * in getPostUid decides whether it shows.
     */
    private fun setDeletePost(b: CommentItemBinding) {
        b.postPreview.tvPostDescription.hide()
        b.postPreview.tvPostDescription.text =
            DralarixApp.getInstance().resources.getString(R.string.comment_deleted)
    }

    /**
     * Fills the preview from mentionPost. The image URL, summary and web link may each be null
     * when there is no mentioned post.
     */
    private fun setValueToPost(b: CommentItemBinding) {
        b.postPreview.tvPostDescription.show()
        b.postPreview.postImageView.loadUrl(selectComment!!.mentionPost?.image)
        b.postPreview.tvPostDescription.text = selectComment.mentionPost?.seo?.summary
        b.postPreview.tvPostLink.text = selectComment.mentionPost?.permalink?.web
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before the dialog is built so that the bottom-sheet theme applies to
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // Looked up on show, once the material sheet container is in the dialog's view tree.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(
                bottomSheet
            )
            // Opens fully expanded instead of at peek height; auto peek lets the behavior work out
            // the collapsed height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
        }
        return dialog
    }

    override fun onViewCreated() {

        // The post-owner check needs a non-null signed-in id, so a missing id cannot match a
        // missing postOwnerId.
        if (selectComment!!.user.id == UserSettings.user.id ||
            (UserSettings.user.id != null && selectComment.postOwnerId == UserSettings.user.id)
        ) {
            optionList.add(
                PostOption(
                    action = PostOptionAction.DELETE,
                    title = requireActivity().getString(R.string.delete),
                    iconRes = R.drawable.ic_baseline_delete_24,
                    colorRes = R.color.red,
                )
            )
        }

        // Each tap passes the chosen action to the caller and then closes the sheet.
        binding.optionsList.adapter =
            PostOptionAdapter(optionList = optionList) { selectOption ->
                onOptionClick(selectOption.action)
                dismiss()
            }

        binding.comment = selectComment
        selectComment.user.apply {
            // Draws the author's badge into the comment layout's tick view.
            UserTickBadgeBinder(
                this@apply,
                this@CommentBottomSheetDialogFragment.binding.commentLayout.userTick
            ).updateBadgeImage()
        }

        // getPostUid, below, reads the comment text back from this view, so it has to run after
        // this binding.
        TextLinkifier.bindText(
            selectComment.text,
            binding.commentLayout.commentText,
            userId = selectComment.user.id.toString()
        )


        getPostUid()
        // The comment is shown as a compact preview: no reply controls, and at most five lines
        // with a trailing ellipsis.
        binding.commentLayout.replyButton.hide()
        binding.commentLayout.shoMoreRepliesLl.hide()
        binding.commentLayout.commentText.maxLines = 5
        binding.commentLayout.commentText.ellipsize = TextUtils.TruncateAt.END
        // Applies binding.comment now rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun onCallingTrackers() {
    }


    /**
     * Called by the base sheet when it closes; passes that on to the caller's callback.
     */
    override fun sheetClosed() {
        onSheetClosed()
    }
}
