package com.dralarix.android.ui.adapter.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.database.model.post.Stream
import unnamed.BindingAdapters
import unnamed.PostHandler

/**
 * The posts of a stream page (explore, latest, a hashtag's) as tiles: each post's thumbnail and
 * text; a tap opens the post through the post handler. The tiles show still thumbnails, so there is
 * no player to pause, resume or release.
 */
class StreamListAdapter(private val lifecycle: Lifecycle, private val postListener: PostHandler) :
    PagingDataAdapter<Stream, StreamListAdapter.PostViewHolder>(StreamDiff) {

    private object StreamDiff : DiffUtil.ItemCallback<Stream>() {
        override fun areItemsTheSame(oldItem: Stream, newItem: Stream) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Stream, newItem: Stream) = oldItem == newItem
    }

    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.collPostImage)
        val text: TextView = view.findViewById(R.id.collPostText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.coll_stream_item, parent, false))

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val post = (getItem(position) as? Stream.PostItem)?.post ?: return
        BindingAdapters.loadImage(holder.image, post.images?.thumbnail?.url ?: post.image)
        holder.text.text = post.title ?: post.text
        holder.itemView.setOnClickListener { postListener.onPostClicked(post, holder.bindingAdapterPosition) }
    }

    /** Draws every tile again (a post's state may have changed while the comments were open). */
    fun reloadPosts() = notifyItemRangeChanged(0, itemCount)

    fun clear() = submitData(lifecycle, PagingData.empty())

    fun pausePlayback() {}

    fun resumePlayback() {}

    fun releasePlayer() {}

    fun stopCurrentVideo(reset: Boolean) {}

    fun onGridScrolled(recyclerView: RecyclerView) {}
}
