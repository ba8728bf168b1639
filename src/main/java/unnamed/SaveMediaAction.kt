/*
 * Saves one media item through the fragment's saveMediaInBackground, on the IO dispatcher so
 * callers suspend rather than block.
 */
package unnamed

import com.dralarix.database.model.media.Media
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveMediaAction (private val repository: AldaTro.MediaEditFragment, private val media: Media) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            repository.saveMediaInBackground(media)
        }
    }
}
