/*
 * Player listener that drives a PostStreamAdapter's video UI. When M reports state 3, it records
 * the current time and shows video views, with the choice of views depending on streamType. When
 * c0 reports reason 0, it records the time, shows the duration view and refreshes the playback UI.
 * If the adapter's lifecycle is below RESUMED when state 3 arrives, playback is paused after the
 * views are updated.
 */
package unnamed

import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.dralarix.android.ui.fragment.post.BasePostStreamFragment

class PostPlayerListener(private val adapter: PostStreamAdapter) : com.google.android.exoplayer2.v.d {
    override fun M(playbackState: Int) {
        super.M(playbackState)

        if (playbackState == 3) {

            adapter.updateLastPlaybackTime(System.currentTimeMillis())

            if (adapter.streamType == BasePostStreamFragment.StreamType.EXPLORE) {
                // EXPLORE streams only show the parent container of currentVideoView, leaving
                // playerView, the duration view and updatePlaybackUi untouched.
                adapter.currentVideoView.parent?.let { parent -> (parent as FrameLayout).show() }
            } else {
                adapter.playerView?.show()
                adapter.videoDurationView?.show()

                if (adapter.streamType == BasePostStreamFragment.StreamType.FULLSCREEN) {
                    // In fullscreen, the image is hidden 100 ms later rather than at once, and
                    // only if fullscreenImageView is non-null then.
                    AppLogger.postDelayed2(100L) {
                        adapter.fullscreenImageView?.let { imageView ->
                            imageView.hide()
                        }
                    }
                }

                adapter.updatePlaybackUi()
            }

            if (!adapter.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                adapter.pausePlayback()
            }
        }
    }

    override fun c0(positionInfo: com.google.android.exoplayer2.p_2, reason: Int) {
        super.c0(positionInfo, reason)

        if (reason == 0) {
            adapter.updateLastPlaybackTime(System.currentTimeMillis())
            adapter.videoDurationView?.show()
            adapter.updatePlaybackUi()
        }
    }
}
