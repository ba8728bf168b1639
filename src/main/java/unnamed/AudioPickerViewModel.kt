/*
 * Loads the device's audio files from MediaStore into a StateFlow and shows them in the picker.
 * LoadAudioMediaJob queries on the IO dispatcher and replaces audioList with the result.
 * AudioPickerViewJob collects the flow, so each new list is stored in the fragment and the search
 * filter is applied again. selectedAudio holds the row last tapped in AudioListAdapter.
 */
package unnamed

import android.app.Application
import android.content.ContentUris
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import com.dralarix.database.model.media.Media
import com.dralarix.wismediaeditor.audio_picker.AudioPickerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** The audio picker's state: the device's audio files and the one picked for preview. */
class AudioPickerViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    var selectedAudio: Media.Audio? = null
    /**
     * Starts empty, so a collector first receives an empty list before the query finishes.
     */
    val audioList = MutableStateFlow<List<Media.Audio>>(emptyList())
}

/** Reads the device's audio files from the media store into the view model, newest first. */
class LoadAudioMediaJob(private val viewModel: AudioPickerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = viewModel.getApplication<Application>()
        // The column order matters: the row mapping reads these by index, 0 to 6.
        val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.DATE_ADDED)
        // withContext returns to the caller's dispatcher before the flow's value is replaced.
        viewModel.audioList.value = withContext(Dispatchers.IO) {
            // A null cursor from query yields an empty list rather than an error.
            context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC")?.use { c ->
                generateSequence { if (c.moveToNext()) c else null }.map {
                    // Index 0 is the row id and the base of the content URI; 1 is the title, 4 the
                    // size, 5 the MIME type (defaulting to "audio/mpeg" when null) and 6 the date
                    // added, read as a string.
                    Media.Audio(it.getLong(0), ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it.getLong(0)),
                        it.getString(1), it.getLong(4), it.getString(5) ?: "audio/mpeg", it.getString(6), null, null,
                        duration = it.getLong(3), userName = null, artist = it.getString(2))
                }.toList()
            } ?: emptyList()
        }
    }
}

/** Shows each list the view model loads, filtered by the picker's search box. */
class AudioPickerViewJob(private val fragment: AudioPickerFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collecting a StateFlow never completes, so this job runs until its scope is cancelled.
        fragment.viewModel.audioList.collect {
            fragment.allAudioMedia = it
            fragment.applyAudioFilter()
        }
    }
}
