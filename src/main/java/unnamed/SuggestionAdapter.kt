package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.ui.fragment.SendEditPostFragment

/** What a picked suggestion does: "@name" or "#tag" replaces the word being typed in the post text. */
class SuggestionDataSource(private val fragment: SendEditPostFragment) {
    fun onPick(item: String) = SendEditPostFragment.insertMention(fragment, item.substring(1), item.substring(0, 1))
}

/** The @user / #hashtag suggestions under the post text, one line each. */
class SuggestionAdapter(private val dataSource: SuggestionDataSource) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<String> = emptyList()

    fun setItems(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 16, 24, 16) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position]
        holder.itemView.setOnClickListener { dataSource.onPick(items[position]) }
    }
}
