/*
 * Loads media and albums from the media store and puts an all-media album with an empty Uri ahead
 * of them. It sorts the media with MediaDateComparator, numbers each item by its sorted position
 * and posts the list to the repository's LiveData.
 */
package unnamed

import android.net.Uri
import com.dralarix.database.model.media.Media
import kotlinx.coroutines.CoroutineScope

class MediaListLoader2(private val mediaRepository: MediaRepository) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mediaList = ArrayList<Media>()
        val albumList = ArrayList<Album>()
        val mediasAndAlbums = MediaStoreHelper.loadMediaAndAlbums(mediaRepository.application)
        mediaList += mediasAndAlbums.first
        albumList.add(
            Album(mediaRepository.application.resources.getString(StringResources.all_media), Uri.EMPTY)
        )
        albumList += mediasAndAlbums.second

        // With zero or one item there is nothing to order.
        if (mediaList.size > 1)
            mediaList.sortWith(MediaDateComparator())

        // Runs after sorting, so listIndex matches the position in the posted list; for example,
        // the third item gets 2.
        for (i in mediaList.indices) {
            mediaList[i].listIndex = i
        }

        // postValue can be called from a background thread.
        mediaRepository.mediaListLiveData.postValue(mediaList)
    }
}
