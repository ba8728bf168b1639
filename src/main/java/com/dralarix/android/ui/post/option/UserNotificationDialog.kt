/*
 * Shows a bottom sheet with two notification toggles, post and story, and reports each change to
 * the caller through onItemChanged. Each toggle's starting state is read from the user when the
 * sheet is built: the muted flags when isMuted is true, the bell flags otherwise. While the sheet
 * is open, showSuccessSnackBar can show a message over the sheet's own window.
 */
package com.dralarix.android.ui.post.option

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dralarix.android.R
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.data.model.local.UserNotificationOption
import com.dralarix.android.data.model.local.UserNotificationOptionAction
import com.dralarix.android.ui.base.BaseBottomSheet
import com.dralarix.database.model.user.User
import unnamed.PostMenuSheetBinding
import unnamed.UserNotificationAdapter

class UserNotificationDialog(context: Context, user: User?,isMuted:Boolean,
                             val onItemChanged:(action:UserNotificationOptionAction,
                                                active:Boolean) -> Unit) :
    BaseBottomSheet<PostMenuSheetBinding>(PostMenuSheetBinding::inflate) {
    /**
     * Used by the framework when it recreates the sheet (a rotation, a restored process); what
     * the old instance was given is gone, so onCreate closes it.
     */
    constructor() : this(DralarixApp.getInstance(), null, false, { _, _ -> })

    /**
     * Built during construction, so the context is used at that point. With a null user, as from
     * the no-arg constructor, both isEnable values are null. Example: isMuted false gives POST the
     * value of user.isBellPost.
     */
    private val optionList = listOf(
        UserNotificationOption(
            action = UserNotificationOptionAction.POST,
            value = context.getString(R.string.post),
            isEnable = if(isMuted) user?.isMutedPost else user?.isBellPost
        ),
        UserNotificationOption(
            action = UserNotificationOptionAction.STORY,
            value = context.getString(R.string.story),
            isEnable = if(isMuted) user?.isMutedStory else user?.isBellStory
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun sheetClosed() { }

    override fun onViewCreated() {
        // Forwards the action and its new state unchanged; this sheet does not update optionList
        // itself.
        binding.optionVListView.adapter = UserNotificationAdapter( optionList ) { action, isActive ->
            onItemChanged(action,isActive)
        }
    }

    override fun onCallingTrackers() {}

    fun showSuccessSnackBar(message:String){
        // Null when the dialog has not been created or has no window, in which case no snackbar is
        // shown.
        val decorView = dialog?.window?.decorView
        if (decorView != null){
                // Anchored to the dialog's decor view so the snackbar is drawn in the sheet's
                // window, above the sheet, rather than in the activity beneath it.
                val snackbar = Snackbar.make(
                    decorView,
                    message,
                    Snackbar.LENGTH_SHORT
                )
                // Get the Snackbar view
                val snackbarView = snackbar.view

                // Change the Snackbar background color
                val backgroundColor: Int = ContextCompat.getColor(requireContext(), android.R.color.black)
                snackbarView.setBackgroundColor(backgroundColor)

                // Change the Snackbar message text color
                val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
                textView.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))

                // Keeps the snackbar from adding the system gesture inset to its bottom margin.
                snackbar.isGestureInsetBottomIgnored = true

                // Adjust the Snackbar layout (height)
                val params = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Height is in pixels, so its on-screen size varies with screen density.
                params.height = 200
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
                snackbarView.layoutParams = params

                snackbar.show()

        }
    }
}
