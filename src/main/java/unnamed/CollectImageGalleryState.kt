/*
 * Hands the fragment view model's gallery state to i, with a GalleryStateHandler built from the
 * fragment and null.
 */
package unnamed

import com.dralarix.wismediaeditor.image_gallery.ImageGalleryFragment

class CollectImageGalleryState(private val imageGalleryFragment: ImageGalleryFragment) {
    suspend operator fun invoke(){
        imageGalleryFragment.viewModel.galleryState.i(GalleryStateHandler(imageGalleryFragment, null))
    }

}
