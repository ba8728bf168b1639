/*
 * Runs an ImageEditLauncher for the fragment on every move to STARTED and cancels it below
 * STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment
import kotlinx.coroutines.CoroutineScope

class ImageEditCollector(private val fragment: ImageEditFragment) {
    suspend fun collect() {
        // One launcher instance is reused for every restart of the lifecycle loop.
        val imageEditLauncher = ImageEditLauncher(fragment, null)
        @Suppress("UNCHECKED_CAST")
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED, imageEditLauncher as suspend CoroutineScope.() -> Unit)
    }
}
