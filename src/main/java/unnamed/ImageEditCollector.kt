package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment

class ImageEditCollector(private val fragment: ImageEditFragment) {
    suspend fun collect() {
        val imageEditLauncher = ImageEditLauncher(fragment)
        // The launcher runs each time the fragment reaches STARTED and is cancelled when it stops.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            imageEditLauncher()
        }
    }
}
