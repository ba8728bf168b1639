/*
 * Finishes video editing in one of two ways, chosen by the cameFromPreviewList argument. It either
 * returns the edited video's cover uri, id and trim start and end as a fragment result and pops
 * back, or opens EditorActivity with the video.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.video_edit_page.VideoEditFragment

class VideoEditLambda(private val fragment: VideoEditFragment) : suspend () -> Unit {
    override suspend fun invoke() {

        val args = MediaEditArgsFactory.fromBundle(fragment.requireArguments())
        val cameFromPreviewList=args.cameFromPreviewList

        logDebug("cameFromPreviewList: ${cameFromPreviewList}")

        if (cameFromPreviewList) {
            fragment.setFragmentResult(
                "EDIT_VIDEO_REQUEST_KEY",
                bundleOf(
                    "uri" to fragment.viewModel.video.coverUri.toString(),
                    "" to fragment.viewModel.video.id,
                    "video_start" to fragment.viewModel.video.startPosition,
                    "video_end" to fragment.viewModel.video.endPosition,
                )
            )

            // The result is set before popping so the previous destination can receive it.
            fragment.findNavController().popBackStack()

        } else {
            logDebug("coverUri: ${fragment.viewModel.video.coverUri}")
            fragment.viewModel.video.previewBitmap = null
            // The fragment's activity must be an EditorActivity; the cast throws otherwise.
            EditorActivity.start(
                fragment.requireActivity() as EditorActivity,
                listOf(fragment.viewModel.video)
            )

        }
    }
}
