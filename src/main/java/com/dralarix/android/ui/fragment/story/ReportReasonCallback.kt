/*
 * Reports the story at the fragment's current position, sending its id and the given reason text
 * to the view model.
 */
package com.dralarix.android.ui.fragment.story

class ReportReasonCallback(private val fragment: StoryFragment) : (String) -> Unit {
    fun reportStory(reasonText: String) {
        val storyId = fragment.storyItemList[fragment.currentPosition].id
        fragment.viewModel.reportStory(storyId, reasonText)
    }

    override fun invoke(reasonText: String) {
        reportStory(reasonText)
    }
}
