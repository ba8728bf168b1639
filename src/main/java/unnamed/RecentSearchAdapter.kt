/*
 * Adapter for the search history strings using the view_search_history_item layout. It uses an
 * anonymous ViewHolder because no views are cached in it. Taps on a row and on its clear button
 * both report the current position to the Listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R

/** The texts last searched: a tap searches one again, its clear button removes it. */
class RecentSearchAdapter(val dataset: List<String>, val listener: Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onItemClick(position: Int)
        fun onItemRemove(position: Int)
    }

    override fun getItemCount() = dataset.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_search_history_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The child views are found again on every bind rather than kept in the holder.
        holder.itemView.findViewById<TextView>(R.id.history_text).text = dataset[position]
        // Positions are taken at click time, so after a removal the other rows report their
        // shifted index; for example, once item 0 is removed and the adapter notified, the old
        // item 1 reports 0.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }
        holder.itemView.findViewById<ImageView>(R.id.history_clear).setOnClickListener { listener.onItemRemove(holder.bindingAdapterPosition) }
    }
}
