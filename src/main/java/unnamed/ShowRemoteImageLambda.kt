/*
 * Shows a remote image in the gallery fragment as chosen when a path is given and no preview is
 * shown yet.
 */
package unnamed

import com.dralarix.wismediaeditor.image_gallery.ImageGalleryFragment

class ShowRemoteImageLambda(
    private val fragment: ImageGalleryFragment,
) {
    
    suspend operator fun invoke(imagePath: String?) {
        // A null path, or any preview state other than None, leaves the fragment unchanged.
        if (imagePath != null && fragment.previewState == PreviewState.None) {
            fragment.showRemoteImage(imagePath, PreviewState.Chosen)
        }
    }
}
