/*
 * Shows the inbox as a paged list, one data-bound row per chat. Each bind sets the chat on the
 * row's binding, wires the tap, long tap and options button, and collapses rows whose ids are in
 * deletedChatIds. A tap builds a dialog descriptor from the chat, turns it into JSON and navigates
 * by deep link. The diff callback matches rows by chat id.
 */
package unnamed

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.data.model.direct.Chat
import com.dralarix.android.data.model.direct.DialogChat
import com.google.gson.Gson

/**
 * The inbox rows: a tap opens the dialog, a long tap or the options button hands the chat to
 * [onOptions]. Rows whose id is in [deletedChatIds] are hidden without reloading the pages.
 */
class ChatListAdapter(private val onOptions: (Chat) -> Unit) :
    PagingDataAdapter<Chat, ChatListAdapter.ChatViewHolder>(ChatDiffCallback) {

    /**
     * Filled from outside. An added id takes effect only when that row is bound again, for example
     * after notifyItemChanged.
     */
    val deletedChatIds = mutableSetOf<String>()

    class ChatViewHolder(val binding: ItemChatBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder =
        ChatViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_chat, parent, false))

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        // getItem returns null for a position not yet loaded. Such a row keeps whatever it last
        // showed.
        val chat = getItem(position) ?: return
        val deleted = chat.id in deletedChatIds
        // Both visibility and height are reset on every bind because holders are recycled. Without
        // this, a holder that showed a deleted chat would stay hidden for the next chat.
        holder.itemView.visibility = if (deleted) View.GONE else View.VISIBLE
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply { height = if (deleted) 0 else ViewGroup.LayoutParams.WRAP_CONTENT }
        holder.binding.setChat(chat)
        holder.binding.ivMuteStatus.visibility = if (chat.is_muted) View.VISIBLE else View.GONE
        holder.binding.chatListConstraint.setOnClickListener { openChat(chat, it) }
        holder.binding.chatListConstraint.setOnLongClickListener { onOptions(chat); true }
        holder.binding.dialogOptionButton.setOnClickListener { onOptions(chat) }
        holder.binding.executePendingBindings()
    }

    private fun openChat(chat: Chat, view: View) {
        // A chat without a participant gives a recipient id of 0.
        val dialogChat = DialogChat(chat.participant?.id ?: 0L, chat.id, is_muted = chat.is_muted, participant = chat.participant)
        // The JSON is Uri-encoded so it survives as one query value. come_from names this list as
        // the origin.
        Navigation.findNavController(view).navigate(Uri.parse("dralarix://direct/?chat=" + Uri.encode(Gson().toJson(dialogChat)) + "&come_from=chatListFragment"))
    }

    object ChatDiffCallback : DiffUtil.ItemCallback<Chat>() {
        /**
         * Same id means the same row, so an edited chat updates in place. areContentsTheSame
         * relies on Chat's equals.
         */
        override fun areItemsTheSame(oldItem: Chat, newItem: Chat) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Chat, newItem: Chat) = oldItem == newItem
    }
}
