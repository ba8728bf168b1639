package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dralarix.database.model.media.Media
import kotlinx.coroutines.flow.MutableStateFlow

/** The editor's four modes: the gallery, the camera, the audio picker and the text page. */
enum class EditorMode { POST, STORY, AUDIO, TEXT }

/** The editor entry's state, shared by its mode pages: the chosen mode and the picked media. */
class EditorEntryViewModel(application: Application) : AndroidViewModel(application) {
    val editorMode = MutableStateFlow(EditorMode.POST)
    val mediaList by lazy { MutableLiveData<List<Media>>() }
}
