/*
 * Rebuilds the view model's media and album lists from the image query and then the video query of
 * MediaStoreHelper, with an extra album carrying Uri.EMPTY placed ahead of the image albums.
 */
package unnamed

import android.app.Application
import android.net.Uri
import com.dralarix.database.model.media.Media

internal suspend fun EditorEntryViewModel.loadMediaList() {
    val allMediaItems = ArrayList<Media>()
    val allAlbumItems = ArrayList<Album>()
    albumItems.clear()
    val context: Application = getApplication()
    val photos = MediaStoreHelper.queryImages(context)
    allMediaItems.addAll(photos.c())
    allAlbumItems.add(
        Album(
            context.resources.getString(StringResources.t),
            Uri.EMPTY
        )
    )
    allAlbumItems.addAll(photos.d())
    val videos = MediaStoreHelper.queryVideos(context)
    allMediaItems.addAll(videos.c())
    allAlbumItems.addAll(videos.d())
    if (allMediaItems.size > 1) {
        allMediaItems.sortWith(MediaComparator())
    }
    // Numbering happens after sorting, so listIndex values 0 to n-1 follow the published order.
    allMediaItems.forEachIndexed { index, mediaItem ->
        mediaItem.listIndex = index
    }
    mediaItems.clear()
    mediaItems.addAll(allMediaItems)
    // albumItems was cleared at the start but is refilled only after the media list is posted.
    mediaItemsLiveData.value.postValue(allMediaItems)
    albumItems.addAll(allAlbumItems.toList())
}
