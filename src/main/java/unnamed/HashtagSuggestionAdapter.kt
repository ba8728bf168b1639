/*
 * Lists hashtag suggestions one per row and passes a tapped suggestion's key to the callback given
 * at construction. Each bind fills the row with the tag prefixed by '#' and a localized post
 * count. It then sets the row's click listener.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.wismediaeditor.data.model.hashtag.HashtagSuggest
import com.dralarix.android.databinding.HashtagSuggestionItemBinding

class HashtagSuggestionAdapter(
    private val onItemSelect: (selectedHashTag: String) -> Unit
) : BindingListAdapter<HashtagSuggest>() {
    override fun getLayoutId(): Int = R.layout.hashtag_suggestion_item

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) = (holder as BindingViewHolder2).bindItem(position)

    fun BindingViewHolder2.bindItem(position: Int) {
        val hashtag = items[position]

        with(binding as HashtagSuggestionItemBinding) {
            hashtagText.text = AppLogger.formatString(hashtagFormat, hashtag.key)
            postCountText.text = AppLogger.formatString(
                DralarixApp.getInstance().getString(R.string.post_count_short),
                hashtag.docCount.toString()
            )

            // Setting the listener on each bind replaces the old one, so a recycled row reports
            // its current hashtag.
            root.setOnClickListener {
                onSuggestionClick(hashtag, it)
            }
        }

    }

    private fun onSuggestionClick(hashtag: HashtagSuggest, view: View) {
        onItemSelect(hashtag.key)
    }

    private companion object {
        private const val hashtagFormat = "#%s"
    }
}
