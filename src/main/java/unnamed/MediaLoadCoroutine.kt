/*
 * Fetches media through MediaStoreHelper, publishes the sorted items with postValue, rebuilds the
 * album list and hooks image changes to runTepColl.
 */
package unnamed

import android.net.Uri
import android.provider.MediaStore
import com.dralarix.wismediaeditor.R

/**
 * Loads all media from the device and populates [SettingsStore] with the sorted items and the album list.
 */
internal class MediaLoadCoroutine(private val viewModel: SettingsStore) {
    suspend fun run() {
        val (items, dicList) = MediaStoreHelper.loadAllMedia(viewModel.application)

        viewModel.tepDic.postValue(items.sortedWith(MediaItemComparator()))

        viewModel.albums.clear()
        // The list is cleared first so each run replaces it, and distinct keeps the first
        // occurrence of each entry, so the recently-selected entry stays at the front.
        viewModel.albums.addAll(
            mutableListOf<Any>(
                Album(
                    viewModel.application.resources.getString(R.string.recently_select),
                    Uri.EMPTY
                )
            ).apply { addAll(dicList) }.distinct()
        )

        // Because of the null check, only the first run registers an observer and later runs keep
        // it.
        if (viewModel.contentObserver == null) {
            viewModel.contentObserver =
                viewModel.application.contentResolver.observeContentChanges(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                    viewModel.runTepColl()
                }
        }
    }
}
