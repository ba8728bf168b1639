/*
 * Loads audio media through MediaStoreHelper into the AudioPickerViewModel: the first list of the
 * result becomes the sorted audio list, and the second follows an "all albums" Album entry in the
 * album list.
 */
package unnamed

import android.net.Uri
import com.dralarix.database.model.media.Media

class MediaListLoader3(val viewModel: AudioPickerViewModel) {

    suspend fun load() {
        val stubAudioMediaList = mutableListOf<Media.Audio>()
        val mediaList = mutableListOf<Any>()

        viewModel.albumList().clear()
        val data = MediaStoreHelper.loadAudioMedia(viewModel.application())
        logMessage("media count : ${data.first.size}")

        stubAudioMediaList.addAll(data.first)
        mediaList.add(
            Album(
                albumName = viewModel.application().resources.getString(StringResources.allAlbumsTitle),
                coverImage = Uri.EMPTY
            )
        )
        mediaList.addAll(data.second)
        if (stubAudioMediaList.size > 1) {
            stubAudioMediaList.sortWith(AudioComparator())
        }
        // Indices are assigned after sorting, so each item's list index matches its position in
        // audioList.
        stubAudioMediaList.forEachIndexed { index, element ->
            element.setListIndex(index)
        }
        viewModel.audioList().value = stubAudioMediaList
        viewModel.albumList().addAll(mediaList.T())
    }
}
