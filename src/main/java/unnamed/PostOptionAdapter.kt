/*
 * Shows a fixed list of PostOptions as inflated item bindings, with each row's icon and title
 * taken from its option. A non-null colorRes tints the icon and colours the title, and a tap hands
 * that row's option to onItemClick.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.data.model.local.PostOption
import com.dralarix.wismediaeditor.databinding.PostOptionListItemBinding

class PostOptionAdapter(
    private val optionList: List<PostOption>,
    private val onItemClick: (PostOption) -> Unit,
    ) : RecyclerView.Adapter<BindingViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder {
        return BindingViewHolder(
            PostOptionListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int
    ) {
        val option = optionList[position]
        (holder.binding as PostOptionListItemBinding).apply{
            icon.setBackgroundResource(option.iconRes)
            // When colorRes is null, neither tint nor text colour is set, so the layout's defaults
            // remain.
            option.colorRes?.let {
                icon.backgroundTintList = ColorStateList.valueOf(
                    root.context.resources.getColor(it)
                )
                title.setTextColor(
                    root.context.resources.getColor(it)
                )
            }
            title.text = option.title
            root.setOnClickListener { onItemClick(option) }
        }
    }

    override fun getItemCount(): Int = optionList.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each position is its own view type, so a holder is only reused for the same position and
     * never shows another option's colours.
     */
    override fun getItemViewType(position: Int): Int = position
}
