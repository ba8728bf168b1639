/*
 * Casts an untyped selection result to a list of Media and passes it to the fragment, with a flag
 * that is true when the host EditorActivity's selectedMediaList is null.
 */
package unnamed

import com.dralarix.database.model.media.Media
import com.dralarix.wismediaeditor.EditorActivity
import app.aldatro.MediaEditFragment

class MediaSelectionCallback(private val fragment: MediaEditFragment) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val mediaList = result as List<Media>?

        val hasSelectedMedia = (fragment.requireActivity() as EditorActivity).
        selectedMediaList == null

        fragment.setMediaList(mediaList!!, hasSelectedMedia)
    }
}
