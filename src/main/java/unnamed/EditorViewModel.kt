/*
 * Shows the post's two messages as editable rows styled for the chosen share target. The rows read
 * and write the texts through viewModel's messages and setMessage. An init coroutine follows
 * viewModel.target and redraws both rows on each change.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.database.model.user.User
import kotlinx.coroutines.launch

/**
 * The text page's list: the post's two messages as [user] would post them on [shareTarget] (under
 * [pageName] when given), each editable; it restyles itself when the view model's target changes.
 */
class EditorViewModel(
    val context: Context,
    val viewModel: StateFlowHolder,
    lifecycleOwner: LifecycleOwner,
    var shareTarget: ShareTarget,
    val user: User,
    val pageName: String?
) : RecyclerView.Adapter<EditorViewModel.Holder>() {

    /**
     * The holder keeps its TextWatcher so the next bind can remove it.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.previewName)
        val message: EditText = view.findViewById(R.id.previewMessage)
        var messageWatcher: TextWatcher? = null
    }

    init {
        // Collects for as long as the owner's lifecycle scope lives. Each target replaces
        // shareTarget and rebinds every row.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.target.collect { shareTarget = it; notifyDataSetChanged() }
        }
    }

    /**
     * There are always exactly two rows, matching positions 0 and 1 of viewModel.messages.
     */
    override fun getItemCount() = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.post_preview_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // This when is an expression, so it must cover every ShareTarget. A new target will not
        // compile without a colour here.
        holder.itemView.setBackgroundColor(when (shareTarget) {
            ShareTarget.DRALARIX -> Color.WHITE
            ShareTarget.X -> Color.BLACK
            ShareTarget.THREADS -> Color.LTGRAY
        })
        val textColor = if (shareTarget == ShareTarget.X) Color.WHITE else Color.BLACK
        holder.name.setTextColor(textColor)
        holder.message.setTextColor(textColor)
        holder.name.text = pageName ?: user.username
        // The old watcher is removed first, so the setText below does not write back into the view
        // model.
        holder.messageWatcher?.let { holder.message.removeTextChangedListener(it) }
        // Text is set only when it differs, so a rebind while typing keeps the cursor where it is.
        if (holder.message.text.toString() != viewModel.messages.value[position]) holder.message.setText(viewModel.messages.value[position])
        // The position check keeps a recycled holder from writing into the other message.
        holder.messageWatcher = holder.message.doAfterTextChanged { text ->
            if (holder.bindingAdapterPosition == position) viewModel.setMessage(position, text.toString())
        }
    }
}
