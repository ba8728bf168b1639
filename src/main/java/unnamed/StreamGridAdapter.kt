/*
 * Paging adapter for a grid of stream posts. Each Stream.PostItem is bound to a tile holder with
 * click handlers, a thumbnail and badges, while other entries bind nothing. The span count sets
 * two thresholds. At 5 or more columns, thumbnails prefer the smaller image and decode at a fifth
 * of the screen width. At 6 or more, badges are set GONE. updateSpanCount sends partial payloads
 * so only images or badges rebind. updateCompactState fades badges on the attached holders kept in
 * boundHolders. Posts listed in hiddenPostIds collapse to zero size when bound.
 */
package unnamed

import android.app.Activity
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.ui.view.ProfilePostGridView
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.post.ContentType
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.post.Stream

class StreamGridAdapter(
    private val activity: Activity,
    private val listener: (item: Post, position: Int) -> Unit,
) : PagingDataAdapter<Stream, RecyclerView.ViewHolder>(StreamGridAdapter.StreamDiffCallback) {

    private val settings = AppSettings
    /**
     * Clamped to 3..9 only here, e.g. a saved 12 becomes 9; later values from updateSpanCount are
     * taken as given.
     */
    var spanCount: Int = settings.gridSpanCount.coerceIn(3, 9)
    /** Ids of posts whose cells are collapsed to zero size at bind time. */
    val hiddenPostIds = ArrayList<Long>()
    /**
     * Filled in onViewAttachedToWindow and emptied in onViewDetachedFromWindow, so
     * updateCompactState touches only tiles on screen.
     */
    private val boundHolders = HashSet<PostViewHolder>()
    /**
     * Last state applied by updateCompactState; applyTileAlpha reads it to pick alpha 0 or 1.
     */
    private var compactSpan = false

    /**
     * Matching by id lets an entry with equal id but changed fields be rebound in place rather
     * than removed and inserted.
     */
    private object StreamDiffCallback : DiffUtil.ItemCallback<Stream>() {
        /** Two stream entries represent the same logical row. */
        override fun areItemsTheSame(oldItem: Stream, newItem: Stream): Boolean = oldItem.id == newItem.id

        /** Two stream entries have identical visual content. */
        override fun areContentsTheSame(oldItem: Stream, newItem: Stream): Boolean = oldItem == newItem
    }

    /** Currently-loaded thumbnail for one grid tile: which post, which url, which decode bound. */
    private data class TileImage(val postId: Long?, val url: String?, val decodeSize: Size)

    class PostViewHolder(val binding: StreamItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val postStreamBinding = StreamItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        postStreamBinding.executePendingBindings()
        return PostViewHolder(postStreamBinding)
    }

    /**
     * One constant type means one holder pool serves all entries, and every holder is created as a
     * PostViewHolder.
     */
    override fun getItemViewType(position: Int): Int = 3

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Non-post entries, and null placeholders from paging, leave the holder as it was.
        when (getItem(position)) {
            is Stream.PostItem -> bindPostItem(position, holder as PostViewHolder)
            is Stream.AffiliateItem -> {}
            else -> {}
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // PAYLOAD_SPAN is checked first and rebinds badges too. An empty payload list reaches
        // super, which runs the full bind.
        if (payloads.contains(PAYLOAD_SPAN)) {
            val post = (getItem(position) as? Stream.PostItem)?.post ?: return
            (holder as? PostViewHolder)?.let { h ->
                loadThumbnail(h.binding.root, h.binding.streamPostImageView, post)
                bindBadges(h.binding, post)
            }
        } else if (payloads.contains(PAYLOAD_BADGES)) {
            val post = (getItem(position) as? Stream.PostItem)?.post ?: return
            (holder as? PostViewHolder)?.let { h ->
                bindBadges(h.binding, post)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Uses the fixed 3 or 5 columns, not spanCount; e.g. a 1080 px screen gives 216x288 when
     * lowRes, otherwise 360x480.
     */
    private fun decodeSize(view: ImageView, lowRes: Boolean): Size {
        val span = if (lowRes) GRID_SPAN_LOW_RES else GRID_SPAN_DEFAULT
        val w = view.resources.displayMetrics.widthPixels / span
        return Size(w, w * 4 / 3)
    }

    private fun loadThumbnail(
        root: View,
        view: ImageView,
        post: Post,
    ) {

        val lowRes = spanCount >= 5
        val image = buildTileImage(post, view, lowRes)
        val prev = view.getTag(R.id.grid_tile_image) as? TileImage
        // The previous image is reused as fallback only if it belongs to the same post; otherwise
        // the fallback is this post at the other resolution.
        val fallbackImage = prev?.takeIf { it.postId == post.id } ?: buildTileImage(post, view, !lowRes)


        // Stored before loading so the next bind of this view can compare its post id.
        view.setTag(R.id.grid_tile_image, image)
        // Stays false until the load call's trailing callback sets it true.
        root.setTag(R.id.grid_tile_image_shown, false)
        ImageBindings.loadImageWithFallback(

            view,
            image.url,
            null,
            null,
            fallbackImage.url,
            image.decodeSize,
            fallbackImage.decodeSize,
        ) {
            root.setTag(R.id.grid_tile_image_shown, true)
        }


    }

    private fun buildTileImage(
        post: Post,
        view: ImageView,
        lowRes: Boolean,
    ): TileImage {

        // Empty urls become null. lowRes prefers thumbnail then lowResolution, the other mode the
        // reverse, so url is null only when both are empty.
        val lowResUrl = post.images.thumbnail.url.takeIf { !it.isNullOrEmpty() }
        val highResUrl = post.images.lowResolution.url.takeIf { !it.isNullOrEmpty() }
        return TileImage(post.id, if (lowRes) lowResUrl ?: highResUrl else highResUrl ?: lowResUrl, decodeSize(view, lowRes))

    }

    /** Hides or shows the badges of attached tiles when the visible span count crosses the compact threshold. */
    fun updateCompactState(visibleSpanCount: Int) {
        val compact = visibleSpanCount >= COMPACT_SPAN_THRESHOLD
        // Repeated calls on the same side, e.g. 6 then 7, touch no holder.
        if (compact == compactSpan) return
        compactSpan = compact
        boundHolders.forEach { holder -> applyTileAlpha(holder.binding) }
    }

    private fun bindBadges(
        binding: StreamItemBinding,
        post: Post,
    ) {
        // Follows spanCount, while alpha follows compactSpan, so the two can briefly disagree.
        val badgeVisibility = if (spanCount >= COMPACT_SPAN_THRESHOLD) View.GONE else View.VISIBLE

        binding.gifIcon.visibility = visibilityFor(badgeVisibility, AppUtils.isGif(post.images.original.url))
        val slides = post.slides
        // A video with slides counts as a slideshow and gets the multi-slide badge instead of the
        // video badge.
        val isPlayable = post.contentType == ContentType.VIDEO && (slides.isNullOrEmpty())
        binding.videoIcon.visibility = visibilityFor(badgeVisibility, isPlayable)
        binding.pinnedIcon.visibility = visibilityFor(badgeVisibility, post.isPinned)
        binding.multiSlideIcon.visibility = visibilityFor(badgeVisibility, !slides.isNullOrEmpty())
        binding.adIcon.visibility = visibilityFor(badgeVisibility, post.isAdvertise == true)
        binding.newUserIcon.visibility = visibilityFor(badgeVisibility, post.isNewUser == true)
        ImageBindings.bindViewCount(binding.viewsCountTV, post)
        // Only a status icon that the layout shows is changed. It is hidden as INVISIBLE, so it can be shown again.
        if (binding.statusIcon.visibility != View.GONE) {
            binding.statusIcon.visibility = if (badgeVisibility == View.GONE) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Clears any transform left on the tile before the holder is reused.
        ProfilePostGridView.resetViewTransform(holder.itemView)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only post holders are tracked, so remove in onViewDetachedFromWindow is a no-op for
        // others.
        val h = holder as? PostViewHolder ?: return
        boundHolders.add(h)
        applyTileAlpha(h.binding)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        boundHolders.remove(holder)
    }

    private fun applyTileAlpha(binding: StreamItemBinding) {
        val alpha = if (compactSpan) 0f else 1f
        binding.videoIcon.alpha = alpha
        binding.pinnedIcon.alpha = alpha
        binding.multiSlideIcon.alpha = alpha
        binding.gifIcon.alpha = alpha
        binding.adIcon.alpha = alpha
        binding.newUserIcon.alpha = alpha
        binding.statusIcon.alpha = alpha
    }

    fun bindPostItem(
        position: Int,
        holder: PostViewHolder,
    ) {

        val post = (getItem(position) as Stream.PostItem).post
        // Checked on every full bind, so a newly added id takes effect only after that position is
        // rebound.
        if (post.id in hiddenPostIds) {
            // Hidden post: collapse the cell to zero size.
            holder.itemView.visibility = View.GONE
            // Replacing the params with 0x0 removes the cell's space in the grid, not just its
            // content.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            return
        }
        // The holder may come from a hidden cell; restore its visibility and size.
        if (holder.itemView.visibility != View.VISIBLE) {
            holder.itemView.visibility = View.VISIBLE
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        holder.binding.root.setOnClickListener {
            // The listener gets the position as of this bind.
            listener.invoke(post, position)
        }
        holder.binding.streamPostImageView.setOnClickListener {
            listener.invoke(post, position)
        }

        loadThumbnail(holder.binding.root, holder.binding.streamPostImageView, post)

        bindBadges(holder.binding, post)
    }

    fun updateSpanCount(newSpan: Int) {
        // The old and new spans are compared against 5 and 6. E.g. 4 to 5 sends PAYLOAD_SPAN, 5 to
        // 6 sends PAYLOAD_BADGES, and 6 to 9 sends nothing.
        val densityChanged = (spanCount >= GRID_SPAN_LOW_RES) != (newSpan >= GRID_SPAN_LOW_RES)
        val badgeDensityChanged = (spanCount >= COMPACT_SPAN_THRESHOLD) != (newSpan >= COMPACT_SPAN_THRESHOLD)
        // Assigned before notifying so the partial rebinds read the new count.
        spanCount = newSpan
        when {
            // When both thresholds are crossed, e.g. 4 to 7, PAYLOAD_SPAN alone suffices, since it
            // rebinds badges as well.
            densityChanged -> notifyItemRangeChanged(0, itemCount, PAYLOAD_SPAN)
            badgeDensityChanged -> notifyItemRangeChanged(0, itemCount, PAYLOAD_BADGES)
        }
    }

    companion object {
        private const val GRID_SPAN_DEFAULT = 3
        private const val GRID_SPAN_LOW_RES = 5
        private const val COMPACT_SPAN_THRESHOLD = 6
        private const val PAYLOAD_SPAN = "PAYLOAD_SPAN"
        private const val PAYLOAD_BADGES = "PAYLOAD_BADGES"

        /**
         * Returns base when show is true, otherwise GONE, so a GONE base hides every badge.
         */
        private fun visibilityFor(
            base: Int,
            show: Boolean,
        ): Int = if (show) base else View.GONE
    }
}
