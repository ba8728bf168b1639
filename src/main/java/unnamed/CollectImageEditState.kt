/*
 * Feeds each edit-state value of the fragment's view model to an ImageEditStateCollector bound to
 * that fragment.
 */
package unnamed

import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment

class CollectImageEditState(private val imageEditFragment: ImageEditFragment) {
    suspend operator fun invoke() {
        imageEditFragment.viewModel.editState.collect(ImageEditStateCollector(imageEditFragment))

    }

}
