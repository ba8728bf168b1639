/*
 * Fills a new insertion-ordered map by running ImageFolderLoader on the IO dispatcher, returning
 * it afterwards.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talralia.PostPreviewFragment

suspend fun buildUriMap(fragment: PostPreviewFragment, uri: Uri): LinkedHashMap<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    withContext(Dispatchers.IO) {
        ImageFolderLoader(fragment, uri, map)
    }
    return map
}
