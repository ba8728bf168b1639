/*
 * Passes one event payload to the fragment's avatar cover adapter as its data.
 */
package unnamed

import com.dralarix.wismediaeditor.image_gallery.ImageGalleryFragment

private suspend fun loadAvatarCover(fragment: ImageGalleryFragment, item: EventPayload): Unit {
    fragment.avatarCoverAdapter.submitData(item)
}
