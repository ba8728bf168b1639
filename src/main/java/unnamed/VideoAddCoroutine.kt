/*
 * Adds a single video to the host EditorActivity by wrapping it in a one-item list and calling
 * addMedia with null as the second argument.
 */
package unnamed

import com.dralarix.database.model.media.Media
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment

class VideoAddCoroutine(
    private val fragment: StoryEditFragment,
    private val video: Media.Video
) {

    fun invoke() {
        (fragment.requireActivity() as EditorActivity).addMedia(
            arrayListOf<Media>(video),
            null
        )
    }
}
