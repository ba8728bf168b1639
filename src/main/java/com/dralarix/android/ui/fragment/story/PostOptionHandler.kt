/*
 * Acts on a post option chosen on the given StoryFragment. Promoting needs a logged-in token, and
 * sharing sends the story at the fragment's current position; any other option does nothing.
 */
package com.dralarix.android.ui.fragment.story

import android.net.Uri
import com.dralarix.android.data.model.local.PostOptionAction
import com.dralarix.database.utils.UserSettings

class PostOptionHandler(private val fragment: StoryFragment) : (PostOptionAction) -> Unit {
    fun onOptionSelected(optionAction: PostOptionAction) {
        when (optionAction) {
            PostOptionAction.PROMOTE -> {
                // An empty token is treated as a guest, who is sent to login with this fragment's
                // class name as come_from and never reaches the promotion.
                if (UserSettings.token.isEmpty()) {
                    fragment.navController.navigate(
                        Uri.parse(
                            "dralarix://user/login/?is_guest=true&come_from=" + StoryFragment::class.java.simpleName
                        )
                    )
                    return
                }
                fragment.promotedStoryAction()
            }

            PostOptionAction.SHARE -> fragment.shareStoryLink(fragment.storyItemList[fragment.currentPosition])
            else -> {}
        }
    }

    override fun invoke(optionAction: PostOptionAction) {
        onOptionSelected(optionAction)
    }
}
