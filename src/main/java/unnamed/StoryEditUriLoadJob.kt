/*
 * Runs a StoryEditUriLoadTask for this fragment and uri through withContext, suspending until the
 * task finishes.
 */
package unnamed

import android.net.Uri
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment
import kotlinx.coroutines.withContext

suspend fun StoryEditFragment.loadStoryEditUri(uri: Uri) {
    withContext(dH.b(), StoryEditUriLoadTask(this@loadStoryEditUri, uri, null))
}
