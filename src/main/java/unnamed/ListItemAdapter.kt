/*
 * Shows a paged list in which only post entries get a filled row: the picture, the author's
 * username, and the title or text. Other entry kinds produce an empty row with no click. Tapping a
 * post serializes it to JSON, URL-encodes that JSON, and navigates to a deep link that carries it
 * as a query parameter.
 */
package unnamed

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dralarix.android.R
import com.dralarix.database.model.post.Stream
import com.google.gson.Gson
import java.net.URLEncoder

/** The rows of a paged post list: each post's picture, author and text; a tap opens the post. */
class ListItemAdapter : PagingDataAdapter<ListItem, ListItemAdapter.RowHolder>(Diff) {

    private object Diff : DiffUtil.ItemCallback<ListItem>() {
        /**
         * Rows are matched by id, and contents by equality. A changed post with the same id
         * therefore rebinds in place instead of being treated as removed and inserted.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.postRowImage)
        val user: TextView = view.findViewById(R.id.postRowUser)
        val text: TextView = view.findViewById(R.id.postRowText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_post_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // A null item (a page placeholder) or a non-post entry clears all three views and the
        // listener. This keeps a recycled holder from showing or opening the previous post.
        val post = (getItem(position) as? Stream.PostItem)?.post ?: run {
            holder.user.text = null
            holder.text.text = null
            Glide.with(holder.image).clear(holder.image)
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.user.text = post.user.username
        // If title is null, the post text is shown instead.
        holder.text.text = post.title ?: post.text
        Glide.with(holder.image).load(post.images.thumbnail.url).into(holder.image)
        holder.itemView.setOnClickListener {
            // Encoding the JSON with URLEncoder keeps characters like &, = and ? from breaking the
            // query string.
            val serialized = URLEncoder.encode(Gson().toJson(post), "utf-8")
            // Navigates through the deep link of the nav graph, not by a direct destination id.
            Navigation.findNavController(it).navigate(Uri.parse("dralarix://post/?serialized_post=$serialized"))
        }
    }
}
