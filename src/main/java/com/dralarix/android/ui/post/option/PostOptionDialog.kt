package com.dralarix.android.ui.post.option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dralarix.android.R
import com.dralarix.android.data.model.local.PostOptionAction
import com.dralarix.database.model.post.ContentType
import com.dralarix.database.model.post.Post
import com.dralarix.database.utils.UserSettings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The options sheet of a post: one row per action the viewer may take on it (the owner edits,
 * deletes, pins and promotes; anyone else reports). A tap hands the action to onAction and closes
 * the sheet. activity and post are null only in a sheet the framework recreates.
 */
class PostOptionDialog(
    private val activity: FragmentActivity?,
    private val post: Post?,
    private val position: Int,
    private val onAction: (PostOptionAction) -> Unit
) : BottomSheetDialogFragment() {

    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    constructor() : this(null, null, 0, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    private fun actions(): List<PostOptionAction> {
        val mine = post!!.user.id != null && post.user.id == UserSettings.user.id
        val download = if (post.contentType == ContentType.VIDEO && position == 0) PostOptionAction.DOWNLOAD_VIDEO
        else PostOptionAction.DOWNLOAD_IMAGE
        return if (mine) listOf(
            PostOptionAction.EDIT, PostOptionAction.DELETE, PostOptionAction.ADD_PIN, PostOptionAction.PROMOTE,
            PostOptionAction.ADD_TO_COLLECTION, PostOptionAction.SHARE, PostOptionAction.COPY_TEXT,
            PostOptionAction.COPY_ADDRESS, PostOptionAction.QR, download
        ) else listOf(
            PostOptionAction.ADD_TO_COLLECTION, PostOptionAction.SHARE, PostOptionAction.COPY_TEXT,
            PostOptionAction.COPY_ADDRESS, PostOptionAction.QR, download, PostOptionAction.REPORT
        )
    }

    private fun label(action: PostOptionAction) = when (action) {
        PostOptionAction.ADD_PIN -> if (post!!.isPinned) R.string.post_option_unpin else R.string.post_option_pin
        PostOptionAction.ADD_TO_COLLECTION -> if (post!!.isInCollection) R.string.post_option_remove_from_collection
        else R.string.post_option_add_to_collection
        PostOptionAction.ADD_TO_STORY -> R.string.post_option_add_to_story
        PostOptionAction.COPY_ADDRESS -> R.string.post_option_copy_address
        PostOptionAction.COPY_TEXT -> R.string.post_option_copy_text
        PostOptionAction.DELETE -> R.string.post_option_delete
        PostOptionAction.DOWNLOAD_IMAGE -> R.string.post_option_download_image
        PostOptionAction.DOWNLOAD_VIDEO -> R.string.post_option_download_video
        PostOptionAction.EDIT -> R.string.post_option_edit
        PostOptionAction.PROMOTE -> R.string.post_option_promote
        PostOptionAction.QR -> R.string.post_option_qr
        PostOptionAction.REPORT -> R.string.report_violation
        PostOptionAction.SHARE -> R.string.post_option_share
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(activity!!).apply { orientation = LinearLayout.VERTICAL }
        val padding = (16 * resources.displayMetrics.density).toInt()
        actions().forEach { action ->
            list.addView(TextView(activity).apply {
                setText(label(action))
                tag = action
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    dismiss()
                    onAction(action)
                }
            })
        }
        return list
    }
}
