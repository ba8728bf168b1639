package unnamed

import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.dralarix.database.model.media.Media
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment

class StoryImageSendCoroutine(
    private val fragment: StoryEditFragment,
    private val uri: Uri?
) {
    /**
     * Converts the editor's edited items for the server, then passes media on to the
     * EditorActivity chooser. In story mode it wraps the uri in a new Media.Image that carries the
     * edited items as links. Otherwise it updates the view model's existing media and sends that.
     * The fragment's activity must be an EditorActivity.
     */
    fun invoke() {
        val allEditedItems = fragment.convertToSendToServer(fragment.photoEditor.getEditedItems())
        
        if (fragment.viewModel.isStoryMode) {
            // In story mode, a null uri launches nothing.
            uri?.let {
                (fragment.requireActivity() as EditorActivity).launchActChooser(
                    arrayListOf<Media>(
                        Media.Image(
                            1L, it, null, 1L, "image/*", null, null, null, null, it,
                            links = allEditedItems
                        )
                    ),
                    null
                )
            }
        } else {
            fragment.viewModel.media.croppedUri = uri
            // croppedUri is set in every case, but links are attached and the chooser is launched
            // only while the fragment is at least RESUMED.
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                fragment.viewModel.media.links = allEditedItems
                (fragment.requireActivity() as EditorActivity).launchActChooser(
                    arrayListOf<Media>(fragment.viewModel.media),
                    null
                )
            }
        }
    }
}
