/*
 * Returns the photo editor's saved bitmap, or null when the editor view is hidden or has no
 * children.
 */
package unnamed

import android.graphics.Bitmap
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment

suspend fun StoryEditFragment.storyEditBitmapCoroutine(): Bitmap? {

    val emittedBitmap = if (binding.photoEditorView.isShown &&
        binding.photoEditorView.childCount > 0) {
        photoEditor.saveBitmap()
    } else {
        null
    }

    return emittedBitmap
}
