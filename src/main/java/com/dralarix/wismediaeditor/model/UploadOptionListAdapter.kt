/*
 * Shows UploadOption entries as rows in a RecyclerView and passes the tapped entry to onItemClick.
 * onCreateViewHolder inflates a PostOptionListItemBinding and wraps it in a BindingViewHolder.
 * onBindViewHolder casts the binding back, hides the divider, sets the title and wires the click.
 */
package com.dralarix.wismediaeditor.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.wismediaeditor.databinding.PostOptionListItemBinding
import com.dralarix.wismediaeditor.dialog.DraftBottomSheetDialogFragment
import unnamed.BindingViewHolder
import com.dralarix.android.R

class UploadOptionListAdapter(
    private val optionList: List<UploadOption>,
    val context: Context? = null,
    val onItemClick: (UploadOption) -> Unit
) : RecyclerView.Adapter<BindingViewHolder>() {

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = optionList[position]
        val postOptionListItemBinding =
            holder.binding as PostOptionListItemBinding
        postOptionListItemBinding.divider.visibility = View.GONE
        postOptionListItemBinding.title.text = item.title
        // START_OVER rows get the startOverTitle colour only when a context was passed; with no
        // context they keep the layout's colour.
        if (item.action == DraftBottomSheetDialogFragment.StatusType.START_OVER) {
            context?.also {
                it.resources?.let { resources ->
                    postOptionListItemBinding.title.setTextColor(resources.getColor(R.color.startOverTitle))
                }
            }
        }
        postOptionListItemBinding.root.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = optionList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val postSpinnerActionItemBinding = PostOptionListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BindingViewHolder(postSpinnerActionItemBinding)
    }

    /**
     * Each position is its own view type, so a holder is reused only for the same row and a
     * START_OVER colour never carries onto another row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
