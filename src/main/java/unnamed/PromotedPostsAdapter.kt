/*
 * Paging adapter that lists promoted posts in Android's built-in two-line row, with the title
 * above the view count. Items are typed as Any: binding skips anything that is not a Promote, and
 * the diff callback compares items by Promote id and then by equality.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.database.model.post.Promote

/** The promoted posts: each post's title and the views its promotion brought. */
class PromotedPostsAdapter : PagingDataAdapter<Any, PromotedPostsAdapter.Holder>(Diff) {

    class Holder(view: android.view.View) : RecyclerView.ViewHolder(view)

    object Diff : DiffUtil.ItemCallback<Any>() {
        /**
         * Identity is the promotion's id, so a new view count for the same promotion is treated as
         * a content change, not a new row.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as Promote).id == (newItem as Promote).id
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Placeholders arrive as null, and items that are not a Promote fail the safe cast; both
        // return before any text is set.
        val promote = getItem(position) as? Promote ?: return
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = promote.post?.title
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = promote.viewCount
    }
}
