/*
 * Turns touches on the story screen into playback and navigation on StoryFragment. A press pauses
 * the story and records its start time. Releasing shows the overlay and resumes playback unless a
 * tooltip is open. A click first closes an open tooltip and resumes; otherwise it skips, goes back
 * or opens the post, depending on the view.
 */
package com.dralarix.android.ui.fragment.story

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import unnamed.AppLogger
import unnamed.TapGestureListener

class StoryTouchListener(
    private val fragment: StoryFragment,
    context: FragmentActivity?
) : TapGestureListener(context!!) {
    override fun onViewClick(view: View) {
        if (fragment.tooltipManager.isShowing()) {
            fragment.tooltipManager.dismiss()
            fragment.resumeStory()
        } else {
            when (view) {
                fragment.binding.overlayView -> {
                    fragment.binding.storiesProgressView.skip()
                }

                // On the first story, a left tap moves to the previous page view; on later stories
                // it steps back within the progress bar.
                fragment.binding.leftTapArea -> if (fragment.currentPosition == 0) {
                    fragment.pageViewOperator?.backPageView()
                } else {
                    fragment.binding.storiesProgressView.reverse()
                }

                fragment.binding.goToPost -> fragment.goToPostEvent(fragment.storyItemList[fragment.currentPosition])
            }
        }
    }

    override fun onOverlayHide() {
        fragment.hideStoryOverlay()
    }

    override fun onBack() {
        fragment.findNavController().popBackStack()
    }

    override fun onLongPress() {
        // A loaded promotion takes priority; the reply field is focused only when there is none
        // and the user has chat enabled.
        if (fragment.viewModel.isPromotionLoaded()) {
            fragment.showStoriesViewBottomSheet()
        } else if (fragment.user?.isChatEnable == true) {
            fragment.binding.replyInput.requestFocus()
            AppLogger.showKeyboard(fragment, fragment.binding.replyInput)
        }
    }

    override fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        // The base class sees every event before the press timing below is handled.
        super.onTouchEvent(view, event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.pressTime = System.currentTimeMillis()
                fragment.pauseStory()
                return false
            }

            MotionEvent.ACTION_UP -> {
                AppLogger.log("actionUp")
                fragment.showStoryOverlay()
                if (!fragment.tooltipManager.isShowing()) {
                    fragment.resumeStory()
                }
                // Returns true when the press lasted longer than fragment.limit. With limit 500
                // and a 700 ms press it returns true, and a 300 ms press returns false.
                return fragment.limit < System.currentTimeMillis() - fragment.pressTime
            }
        }
        return false
    }
}
