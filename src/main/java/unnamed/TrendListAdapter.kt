/*
 * Inflates view_trend_item for each trend and fills its name and count views on every bind,
 * reading from a list that the adapter never replaces.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.wismediaeditor.data.model.hashtag.Trend

/** The trending hashtags with their post counts; a tap hands the trend to onClick. */
class TrendListAdapter(private val trends: List<Trend>, private val onClick: (Trend) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = trends.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_trend_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val trend = trends[position]
        // Prefixes the name with "#", so a trend named news reads "#news".
        holder.itemView.findViewById<TextView>(R.id.trend_name).text = "#" + trend.name
        // A missing post count shows as 0 rather than "null".
        holder.itemView.findViewById<TextView>(R.id.trend_count).text = (trend.postCount ?: 0).toString()
        // The listener captures the Trend object itself, not the position.
        holder.itemView.setOnClickListener { onClick(trend) }
    }
}
