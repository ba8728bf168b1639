/*
 * Binds a fixed list of posts to rows; the item count follows the list, and each holder looks up
 * its two views once for reuse.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.database.model.post.Post

/** The posts of a collection's page, one row each: the post's thumbnail and text. */
class CollectionStreamAdapter(val posts: List<Post>) : RecyclerView.Adapter<CollectionStreamAdapter.PostViewHolder>() {

    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.collPostImage)
        val text: TextView = view.findViewById(R.id.collPostText)
    }

    override fun getItemCount() = posts.size

    /**
     * The parent supplies layout params without attaching, because RecyclerView attaches rows
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.coll_stream_item, parent, false))

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val post = posts[position]
        // Prefers the thumbnail url; if images, its thumbnail or that url is null, falls back to
        // post.image.
        BindingAdapters.loadImage(holder.image, post.images?.thumbnail?.url ?: post.image)
        holder.text.text = post.text
    }
}
