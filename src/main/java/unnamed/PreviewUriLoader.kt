package unnamed

import android.content.Context
import android.net.Uri
import com.dralarix.wismediaeditor.image_gallery.ImageGalleryFragment
import com.dralarix.wismediaeditor.instacropper.InstaCropperView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a preview off the main thread via [loadUri] and, if the request is still the
 * latest one, shows it in the cropper.
 */
suspend fun ImageGalleryFragment.loadPreview(
    context: Context,
    uri: Uri,
    previewRequestId: Int
) {
    val loadedPreview = withContext(Dispatchers.IO) {
        loadUri(context, uri)
    }

    // The button is re-enabled even when the load fails or is stale.
    binding.actionButton.isEnabled = true
    // A newer request changes previewRequestId, so a slower, older load is dropped instead of
    // replacing the current preview.
    if (loadedPreview != null && previewRequestId == this.previewRequestId) {
        previewUri = loadedPreview
        isPreviewEdited = true
        val cropperView: InstaCropperView = binding.cropperView
        cropperView.apply {
            // A running crop is cancelled before the image source is swapped.
            if (cropJob?.isActive == true) {
                cropJob?.cancel()
            }
            setImageSource(loadedPreview)
        }
    }
}
