/*
 * Publishes avatar folders built from the tags of a first fetch, first without covers, then with
 * covers once all parallel cover loads finish.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class LoadAvatarFolders(
    private val viewModel: SettingsStore,
    private val withMore: Boolean
) {
    suspend operator fun invoke(spillScope: CoroutineScope) {
        try {
            // Its meta supplies both the tag list and total_count.
            val initialResponse = viewModel.fetchGifs("", 0)
            val tags = initialResponse.meta.tags ?: emptyList()

            viewModel.avatarFolders.value = tags.map { AvatarFolder(it.label, it.key, null) }

            // pick a gif at a random offset
            if (withMore) {
                // The second fetch runs only when the first one reported results.
                if (initialResponse.meta.total_count > 0) {
                    val gifResponse = viewModel.fetchGifs(
                        "",
                        pI0.a.d(initialResponse.meta.total_count)
                    )
                    viewModel.randomGifUrl.value = gifResponse.objects.b0()?.url
                }
            }

            // load the cover of every tag in parallel
            val coverUrls = tags.map { tag ->
                spillScope.async {
                    viewModel.loadCoverUrl(tag)
                }
            }.awaitAll()
            // awaitAll keeps tag order, so coverUrls[index] matches the tag at that index; a
            // failed load makes awaitAll throw, which leaves the folders without covers published.
            viewModel.avatarFolders.value = tags.mapIndexed { index, tag ->
                AvatarFolder(
                    tag.label,
                    tag.key,
                    coverUrls[index]
                )
            }
        } catch (e: Exception) {
            // Failures are logged and isLoading is cleared; the exception is not rethrown.
            Log.e("ImageGalleyViewModel", "loadAvatarFolders error", e)
            viewModel.isLoading = false

        }

    }
}
