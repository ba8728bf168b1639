package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The row of quick reaction emojis over a story's reply box; a tap sends the emoji. */
class ReactionEmojiAdapter(
    private val list: List<String>,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<ReactionEmojiAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        textSize = 28f
        setPadding(16, 8, 16, 8)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = list[position]
        holder.text.setOnClickListener { onClick(list[position]) }
    }

    override fun getItemCount() = list.size
}
