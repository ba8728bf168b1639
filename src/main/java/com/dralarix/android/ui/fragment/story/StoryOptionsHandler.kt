/*
 * Runs the story option whose displayed label was picked, acting on the story at the fragment's
 * current position. Labels are matched by equality with localized strings, and an unmatched label
 * does nothing. Deleting goes through the view model, and a plain delete also posts a
 * StoryDeletedEvent with the id on the default EventBus. Saving downloads the media, first asking
 * for storage permission on older Android, and editing passes the current highlight as JSON in a
 * navigation link.
 */
package com.dralarix.android.ui.fragment.story

import android.net.Uri
import android.os.Build
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.dralarix.android.R
import com.dralarix.database.model.post.ContentType
import java.net.URLEncoder
import unnamed.AppUtils
import unnamed.MediaDownloadHelper
import unnamed.PermissionManager
import unnamed.StoryDeletedEvent
import org.greenrobot.eventbus.EventBus

class StoryOptionsHandler(private val fragment: StoryFragment) : (String) -> Unit {
    fun handleOption(option: String) {
        when (option) {
            fragment.getString(R.string.delete_from_highlight) -> {
                // Removal from a highlight only runs when the position is inside the list and the
                // view model reports the highlight as published.
                if (fragment.currentPosition < fragment.storyItemList.size &&
                    fragment.viewModel.isHighlightPublished()
                ) {
                    fragment.viewModel.deleteHighlight(fragment.storyItemList[fragment.currentPosition].id)
                }
            }

            fragment.getString(R.string.delete) -> {
                if (fragment.currentPosition < fragment.storyItemList.size) {
                    val storyId = fragment.storyItemList[fragment.currentPosition].id
                    fragment.viewModel.deleteStory(storyId)
                    EventBus.getDefault().post(StoryDeletedEvent(storyId))
                }
            }

            fragment.getString(R.string.save) -> {
                // Below API 33 the storage permission is requested before downloading
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // The callback is attached before start(), so the download continues in
                    // SaveImageCallback once the result arrives.
                    val request = PermissionManager.request(
                        fragment, AppUtils.storagePermission
                    ).build()
                    request.setCallback(SaveImageCallback(request, fragment))
                    request.start()
                } else {
                    val storyImage = fragment.storyItemList[fragment.currentPosition].image.orEmpty()
                    val isImage =
                        fragment.storyItemList[fragment.currentPosition].contentType == ContentType.IMAGE
                    val fileName = storyImage.substring(storyImage.lastIndexOf('/') + 1)
                    MediaDownloadHelper.startDownload(
                        fragment,
                        storyImage, isImage, fileName
                    )
                }
            }

            fragment.getString(R.string.edit) -> {
                // Nothing happens when the view model has no current highlight.
                val highlight = fragment.viewModel.currentHighlight
                if (highlight != null) {
                    // Gson turns the highlight into JSON, which is URL-encoded as UTF-8 so it can
                    // sit inside the link's query string.
                    val highlightJson = URLEncoder.encode(
                        Gson().toJson(highlight), "utf-8"
                    )
                    fragment.findNavController().navigate(
                        Uri.parse(
                            "dralarix://story/edit_highlight/?highlight=" + highlightJson + "&come_from=" + StoryFragment::class.java.simpleName + "&come_from=" + StoryFragment::class.java.simpleName
                        )
                    )
                }
            }
        }
    }

    override fun invoke(option: String) {
        handleOption(option)
    }
}
