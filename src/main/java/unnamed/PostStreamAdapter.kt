/*
 * Pages a stream of posts, ad slots and placeholders into full-screen holders and lets one page's
 * video play at a time. Binding a post page fills its views and applies any like state from
 * updatedLikePostMap. The first time a post id is bound, the post is recorded in postStateMap and
 * postList and onPostSeen runs; an ad slot instead blanks its page and calls onRequestAd. Pages in
 * the window are kept in attached, and current is the one allowed to play. The fragment moves
 * current with updateVisibleRange and pauses, resumes or releases it through the playback methods.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dralarix.android.R
import com.dralarix.android.ui.fragment.post.BasePostStreamFragment
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.post.Stream
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * The pages of a post stream. In full-screen mode each post fills a page: its picture or video,
 * its author and text, and its like, re-share, comment and option buttons, which the post handler
 * acts on. An affiliate item's or a placeholder's page is left blank. A tapped like or re-share
 * shows at once; the fragment reverts a re-share the server refused.
 */
class PostStreamAdapter(
    private val activity: FragmentActivity,
    private val mode: BasePostStreamFragment.Mode,
    private val postListener: PostHandler,
    private val commentListener: CommentClickListener,
    private val lifecycle: Lifecycle,
    private val postList: ArrayList<Post>,
    private var updatedLikePostMap: HashMap<Int, Int>,
    private val postStateMap: HashMap<Long, Int>,
    private val fragmentName: String,
    private val onRequestAd: () -> Unit,
    private val onPostSeen: () -> Unit,
    private val onLoadState: (Boolean, Int) -> Any?,
    private var startPosition: Long?
) : PagingDataAdapter<Stream, PostStreamAdapter.BasePostViewHolder>(StreamDiff) {

    /**
     * Pages match by id; contents compare with equals, so whether an unchanged page is rebound
     * depends on how Stream defines equality.
     */
    private object StreamDiff : DiffUtil.ItemCallback<Stream>() {
        override fun areItemsTheSame(oldItem: Stream, newItem: Stream) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Stream, newItem: Stream) = oldItem == newItem
    }

    private var endReached = false
    /**
     * Starts true, so every new player starts silent. unmuteAll sets it to false, and nothing here
     * sets it back.
     */
    private var muted = true
    /**
     * A linked set keeps attach order, so when the playing page leaves, the earliest attached page
     * still on screen takes over.
     */
    private val attached = linkedSetOf<BasePostViewHolder>()
    private var current: BasePostViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FullScreenViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_full_screen_post, parent, false))

    override fun onBindViewHolder(holder: BasePostViewHolder, position: Int) {
        // Reports whether this is the last loaded item. For example, with 20 items, binding
        // position 19 passes true and 19.
        onLoadState(position == itemCount - 1, position)
        when (val item = getItem(position)) {
            is Stream.PostItem -> {
                holder.bind(item.post)
                // put returns the previous value, so null means this post id is bound for the
                // first time. Scrolling back to it, or meeting the same id again, finds 1 and adds
                // nothing.
                if (postStateMap.put(item.post.id, 1) == null) {
                    postList += item.post
                    onPostSeen()
                }
            }
            is Stream.AffiliateItem -> {
                // Releasing here means an ad slot's page keeps no player from the post it showed
                // before.
                holder.unbind()
                onRequestAd()
            }
            // getItem gives null for a placeholder whose item is not loaded yet.
            null -> holder.unbind()
        }
    }

    override fun onViewAttachedToWindow(holder: BasePostViewHolder) {
        attached += holder
        // Only the first page to attach while nothing plays starts on its own; later pages wait
        // for updateVisibleRange.
        if (current == null) {
            current = holder
            holder.play()
        }
    }

    override fun onViewDetachedFromWindow(holder: BasePostViewHolder) {
        attached -= holder
        // Playback passes to the earliest attached page left, or current becomes null when none is
        // left.
        if (current === holder) current = attached.firstOrNull()?.also { it.play() }
        // Every detached page frees its player, so a page scrolled back into view builds a fresh
        // one that starts from the beginning.
        holder.release()
    }

    /**
     * Gives -1 when the post is not in the loaded items; postAt(-1) is then null, so the update
     * methods do nothing.
     */
    private fun indexOf(postId: Long) = snapshot().items.indexOfFirst { it is Stream.PostItem && it.post.id == postId }

    private fun postAt(index: Int) = (snapshot().items.getOrNull(index) as? Stream.PostItem)?.post

    fun updateCollectionState(newCollectionId: Long, postId: Long, newIsDefaultValue: Boolean) {
        val index = indexOf(postId)
        postAt(index)?.apply {
            collectionId = newCollectionId
            isInCollection = newIsDefaultValue
            notifyItemChanged(index)
        }
    }

    fun toggleReShareState(postId: Long) {
        val index = indexOf(postId)
        postAt(index)?.apply {
            reSharedByMe = !reSharedByMe
            // For example, a post not re-shared with 4 re-shares becomes re-shared with 5, and a
            // second call brings it back to 4.
            reShareCount += if (reSharedByMe) 1 else -1
            notifyItemChanged(index)
        }
    }

    fun setUpdatedLikePostMap(map: HashMap<Int, Int>) {
        // Every page is rebound so that bind reapplies the new map's entries.
        updatedLikePostMap = map
        notifyItemRangeChanged(0, itemCount)
    }

    fun notifyStoryStatusChanged() = notifyItemRangeChanged(0, itemCount)

    fun setEndReached(reached: Boolean) {
        endReached = reached
    }

    /** The page the pager shows now becomes the one whose video plays. */
    fun updateVisibleRange(recyclerView: RecyclerView) {
        // A layout manager other than LinearLayoutManager leaves playback as it is. So does an
        // empty window, where the position is -1 and no holder is found.
        val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
        (recyclerView.findViewHolderForAdapterPosition(position) as? BasePostViewHolder)?.let {
            // The previous page is paused, not released, so it keeps its position if it plays
            // again.
            if (current !== it) current?.pause()
            current = it
            it.play()
        }
    }

    /** Pauses the playing video and gives its position, to start from there again. */
    fun pausePlayback(): Long? = current?.pause()

    fun resumeCurrentPlayer() {
        current?.play()
    }

    fun resumePlayback(fromStart: Boolean) {
        // Releasing first makes play build a new player, which starts at 0 unless a start position
        // is still pending.
        if (fromStart) current?.release()
        current?.play()
    }

    fun releasePlayer() {
        // current stays set, so a later play on it builds a fresh player.
        attached.forEach { it.release() }
    }

    fun unmuteAll() {
        muted = false
        // Existing players are unmuted here; players built later read muted in play.
        attached.forEach { it.setMuted(false) }
    }

    abstract class BasePostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(post: Post)
        open fun unbind() {}
        open fun play() {}
        open fun pause(): Long? = null
        open fun release() {}
        open fun setMuted(muted: Boolean) {}
    }

    inner class FullScreenViewHolder(view: View) : BasePostViewHolder(view) {
        private val media: ImageView = view.findViewById(R.id.fullScreenPostMedia)
        private val playerView: StyledPlayerView = view.findViewById(R.id.fullScreenPostPlayer)
        private val user: TextView = view.findViewById(R.id.fullScreenPostUser)
        private val text: TextView = view.findViewById(R.id.fullScreenPostText)
        private val like: TextView = view.findViewById(R.id.fullScreenPostLike)
        private val reShare: TextView = view.findViewById(R.id.fullScreenPostReShare)
        private val comment: TextView = view.findViewById(R.id.fullScreenPostComment)
        private val options: TextView = view.findViewById(R.id.fullScreenPostOptions)
        /**
         * Built lazily by play and dropped by release; null means no video is loaded on this page.
         */
        private var player: ExoPlayer? = null
        private var post: Post? = null

        override fun bind(post: Post) {
            this.post = post
            itemView.visibility = View.VISIBLE
            // A stored entry overrides the post's own like flag, and any nonzero value means
            // liked. For example, an entry of 1 under the post's id, converted with toInt, shows
            // it liked.
            updatedLikePostMap[post.id.toInt()]?.let { post.likeWithUser = it != 0 }
            user.text = post.user.username
            // Shows the title, and falls back to the text only when the title is null.
            text.text = post.title ?: post.text
            Glide.with(activity).load(post.images.original.url).into(media)
            // The player view shows only for a non-empty video URL, while the picture loads into
            // media for every post.
            playerView.visibility = if (post.videoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            like.text = activity.getString(
                if (post.likeWithUser) R.string.full_screen_post_liked else R.string.full_screen_post_like, post.likeCount
            )
            reShare.text = activity.getString(
                if (post.reSharedByMe) R.string.full_screen_post_reshared else R.string.full_screen_post_reshare, post.reShareCount
            )
            comment.text = activity.getString(R.string.full_screen_post_comments, post.cntComment)
            like.setOnClickListener {
                // Flips the like and its count, so 10 likes not liked becomes 11 liked. The map
                // entry is dropped so the rebind cannot restore the old state, and only then is
                // the handler told.
                post.likeWithUser = !post.likeWithUser
                post.likeCount += if (post.likeWithUser) 1 else -1
                updatedLikePostMap.remove(post.id.toInt())
                bind(post)
                postListener.onLike(post)
            }
            reShare.setOnClickListener {
                // The handler is picked from the state before the flip, so a re-shared post is
                // un-shared.
                if (post.reSharedByMe) postListener.onUnShare(post) else postListener.onReShare(post)
                post.reSharedByMe = !post.reSharedByMe
                post.reShareCount += if (post.reSharedByMe) 1 else -1
                bind(post)
            }
            comment.setOnClickListener { commentListener.onCommentClick(post, null) }
            // bindingAdapterPosition is read at tap time, so it reflects moves made after binding.
            options.setOnClickListener { postListener.onOptionsClick(post, 0, bindingAdapterPosition) }
            user.setOnClickListener { postListener.onUserClick(post) }
        }

        override fun unbind() {
            post = null
            // Releasing before hiding means a blank page holds no player.
            release()
            // INVISIBLE rather than GONE keeps the page's size in the pager.
            itemView.visibility = View.INVISIBLE
        }

        override fun play() {
            val url = post?.videoUrl
            if (url.isNullOrEmpty()) return
            val exo = player ?: ExoPlayer.Builder(activity).build().also {
                player = it
                playerView.player = it
                it.setMediaItem(MediaItem.fromUri(url))
                it.prepare()
                // The handed-in start position goes to the first player built and is then cleared,
                // so only that one page resumes from it.
                startPosition?.let { start -> it.seekTo(start) }
                startPosition = null
            }
            // Volume 0 silences the video without stopping it, so unmuting later needs no restart.
            exo.volume = if (muted) 0f else 1f
            exo.play()
        }

        /**
         * Gives the position in milliseconds, or null when the page has no player.
         */
        override fun pause(): Long? = player?.let {
            it.pause()
            it.currentPosition
        }

        override fun release() {
            player?.release()
            player = null
            // Detaching the view means it never holds a player that was already released.
            playerView.player = null
        }

        override fun setMuted(muted: Boolean) {
            // Only an existing player changes; a player built later takes the adapter's muted flag
            // in play.
            player?.volume = if (muted) 0f else 1f
        }
    }
}
