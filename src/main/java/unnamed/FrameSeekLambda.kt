/*
 * Passes each frame time this callback receives to the fragment's getBitmapFromFrame.
 */
package unnamed

import com.dralarix.wismediaeditor.video_edit_page.VideoEditFragment
import kotlin.jvm.internal.Lambda

class FrameSeekLambda(val fragment: VideoEditFragment) : Lambda<Unit>(1), (Long) -> Unit {
    override fun invoke(frameTime: Long) {
        fragment.getBitmapFromFrame(frameTime)
    }
}
