/*
 * Handles the permission result for saving a story's media. It downloads the current story only
 * when every permission is granted, and always unregisters itself afterwards.
 */
package com.dralarix.android.ui.fragment.story

import com.dralarix.database.model.post.ContentType
import unnamed.MediaDownloadHelper
import unnamed.PermissionRequest
import unnamed.PermissionStatus

class SaveImageCallback(
    private val request: PermissionRequest,
    private val fragment: StoryFragment
) : PermissionRequest.Callback {
    override fun onResult(result: List<PermissionStatus>) {
        if (result.all { it.granted }) {
            val storyImage = fragment.storyItemList[fragment.currentPosition].image.orEmpty()
            val isImage =
                fragment.storyItemList[fragment.currentPosition].contentType == ContentType.IMAGE
            // The file name is the text after the last slash, so ".../a/b.jpg" gives "b.jpg". With
            // no slash, lastIndexOf returns -1 and the whole string is used.
            val fileName = storyImage.substring(storyImage.lastIndexOf('/') + 1)
            MediaDownloadHelper.startDownload(
                fragment,
                storyImage, isImage, fileName
            )
        }
        request.unregister(this)
    }
}
