/*
 * Plays a post's video inside the post adapter's view holder. One player is built on the first
 * bind and reused by later binds, and pause, resume and release pass the screen's lifecycle on to
 * it.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.dralarix.database.model.post.Post
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/** The opened post's video, played while its screen is resumed. */
class VideoPostAdapter(activity: Activity, post: Post, listener: PostActionListener) :
    PostAdapter(activity, post, listener) {

    private var player: ExoPlayer? = null

    override fun bindMedia(holder: PostViewHolder) {
        holder.image.visibility = View.GONE
        holder.player.visibility = View.VISIBLE
        // A null video URL becomes an empty URI. After release, the next bind builds a new player.
        val exo = player ?: ExoPlayer.Builder(activity).build().also {
            player = it
            it.setMediaItem(MediaItem.fromUri(post.videoUrl ?: ""))
            it.prepare()
        }
        holder.player.player = exo
    }

    override fun pause() {
        player?.pause()
    }

    override fun resume() {
        player?.play()
    }

    override fun release() {
        player?.release()
        player = null
    }
}
