/*
 * The adapter always has one row, bound from the single Post it was given. A like tap edits that
 * Post object itself and rebinds row 0 before it tells the listener. The favorite and options taps
 * only forward to the listener. Subclasses supply bindMedia, and the screen calls pause, resume
 * and release, which do nothing unless a subclass overrides them.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dralarix.android.R
import com.dralarix.database.model.post.Post
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * The opened post at the head of its screen: author, media, text, and its like, favorite and
 * option buttons, which the listener acts on. A tapped like or favorite shows at once.
 * Subclasses show the media: a picture, or a video they play while the screen is resumed.
 */
abstract class PostAdapter(
    protected val activity: Activity,
    protected val post: Post,
    private val listener: PostActionListener
) : RecyclerView.Adapter<PostAdapter.PostViewHolder>() {

    /**
     * Called only after a tap; by the time onLikeClick runs, the like has already been applied to
     * the post.
     */
    interface PostActionListener {
        fun onOptionsClick()
        fun onLikeClick()
        fun onFavoriteClick()
    }

    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val user: TextView = view.findViewById(R.id.postDetailUser)
        val image: ImageView = view.findViewById(R.id.postDetailImage)
        val player: StyledPlayerView = view.findViewById(R.id.postDetailPlayer)
        val text: TextView = view.findViewById(R.id.postDetailText)
        val like: TextView = view.findViewById(R.id.postDetailLike)
        val favorite: TextView = view.findViewById(R.id.postDetailFavorite)
        val options: TextView = view.findViewById(R.id.postDetailOptions)
    }

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_post_detail, parent, false))

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        holder.user.text = post.user.username
        // Skips a null title or text and puts a newline between them; when both are null the text
        // is empty.
        holder.text.text = listOfNotNull(post.title, post.text).joinToString("\n")
        // The like label's format string gets likeCount as its argument.
        holder.like.text = activity.getString(
            if (post.likeWithUser) R.string.full_screen_post_liked else R.string.full_screen_post_like, post.likeCount
        )
        // Reads isInCollection, which this adapter never changes; the label changes only after the
        // caller updates the post and rebinds.
        holder.favorite.setText(if (post.isInCollection) R.string.post_detail_saved else R.string.post_detail_save)
        holder.like.setOnClickListener {
            // Flips the state first and then adjusts the count by it: a post with 10 likes that
            // the user had not liked becomes liked with 11.
            post.likeWithUser = !post.likeWithUser
            post.likeCount += if (post.likeWithUser) 1 else -1
            // Rebinds the only row so the like label redraws before the listener runs.
            notifyItemChanged(0)
            listener.onLikeClick()
        }
        holder.favorite.setOnClickListener { listener.onFavoriteClick() }
        holder.options.setOnClickListener { listener.onOptionsClick() }
        // Runs on every bind, including the rebind that follows a like tap.
        bindMedia(holder)
    }

    protected abstract fun bindMedia(holder: PostViewHolder)

    /**
     * The defaults do nothing; ImagePostAdapter has no player and keeps them.
     */
    open fun pause() {}
    open fun resume() {}
    open fun release() {}
}

/** The opened post's picture. */
class ImagePostAdapter(activity: Activity, post: Post, listener: PostActionListener) :
    PostAdapter(activity, post, listener) {
    override fun bindMedia(holder: PostViewHolder) {
        // Loads the original image URL. Glide ties the request to the activity's lifecycle.
        Glide.with(activity).load(post.images.original.url).into(holder.image)
    }
}
