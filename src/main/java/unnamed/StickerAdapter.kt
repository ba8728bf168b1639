/*
 * Each item gets a TextView built in code rather than inflated from a layout, and binding a
 * recycled holder replaces both its text and its click listener.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row or grid of emoji; a tap hands the emoji to onClick. */
class StickerAdapter(private val items: List<String>, private val onClick: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
        textSize = 28f
        setPadding(12, 12, 12, 12)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position]
        // The listener reads items[position] with the position captured at bind time, so a tap
        // reports the string that was at that position when the row was bound.
        holder.itemView.setOnClickListener { onClick(items[position]) }
    }
}
