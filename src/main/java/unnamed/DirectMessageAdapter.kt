/*
 * Shows a chat dialog's messages in a RecyclerView, choosing a layout for each message from its
 * type, whether its recipient equals dialogId, and whether a story or caption is present. Lists
 * come in through submitMessages, which sets date headers and then, once DiffUtil has committed,
 * finds the playing voice message's new position with MessageSorter. Later changes such as upload
 * progress, delivery status, seen ticks, reactions and collection state are sent as payloads to
 * notifyItemChanged. The payload-aware onBindViewHolder routes each payload to the matching holder
 * method. Voice rows keep their download and play state in the item's fileInfo: downloadVoice
 * fetches the file with OkHttp, and togglePlayState, pausePlayingVoice and stopPlayingVoice keep
 * playingPosition in step with the player behind playPauseListener. Most updates change items
 * inside currentList in place and then notify, rather than submitting a new list.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.direct.DeliveryStatus
import com.dralarix.android.data.model.direct.Message
import com.dralarix.android.data.model.direct.MessageInfo
import com.dralarix.android.data.model.direct.SeenModel
import com.dralarix.android.data.model.direct.SocketResponse
import com.dralarix.database.utils.UserSettings
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * A message whose to equals dialogId gets the outgoing layout and any other gets the incoming one.
 * errorListener receives error text from voice downloads and is passed to each full bind.
 * seekListener and playPauseListener pass user actions on voice rows on to the player.
 */
class DirectMessageAdapter(
    private val recyclerView: RecyclerView,
    private val dialogId: Long,
    private val errorListener: MessageActionListener,
    private val seekListener: SeekListener,
    private val playPauseListener: (Message.FileInfo?, Int) -> Unit
) : ListAdapter<MessageInfo, RecyclerView.ViewHolder>(MessageDiffCallback) {

    /**
     * Holds the position whose next bind starts the fade highlight, or -1 for none. It goes back
     * to -1 when that animation ends.
     */
    private var highlightPosition: Int = -1
    /**
     * A full bind marks a message seen when its created_at_timestamp is at or before this value.
     * It starts at 0, so until it is set only items with a timestamp of 0 or less count as seen.
     */
    private var lastSeenTimestamp: Long = 0L
    private var messageListener: MessageListener? = null
    /**
     * Holds the position of the voice item that togglePlayState left in state 0, 1 or 3, or null.
     * It is recomputed after every list commit because the item may have moved.
     */
    private var playingPosition: Int? = null

    /**
     * Called after a commit when a voice item had a playingPosition before the new list and
     * MessageSorter found no position for it afterwards.
     */
    var onListCleared: (() -> Unit)? = null

    companion object {
        /**
         * Delegates to SystemMessageChecker. getItemViewType maps a true result to view type 99,
         * and submitMessages leaves such items out when working out date headers.
         */
        fun isSystemMessage(messageInfo: MessageInfo?): Boolean =
            SystemMessageChecker.isSystemMessage(messageInfo)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each view type number from getItemViewType is paired with one binding and holder class
        // here, so a number added there needs a branch here too.
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            10 -> {
                val binding = MessageTextIncomingBinding.inflate(layoutInflater, parent, false)
                MessageTextIncomingViewHolder(binding)
            }
            11 -> {
                val binding = MessageTextOutgoingBinding.inflate(layoutInflater, parent, false)
                MessageTextOutgoingViewHolder(binding)
            }
            12 -> {
                val binding = MessagePinIncomingBinding.inflate(layoutInflater, parent, false)
                PinIncomingViewHolder(binding)
            }
            13 -> {
                val binding = MessagePinOutgoingBinding.inflate(layoutInflater, parent, false)
                PinOutgoingViewHolder(binding)
            }
            18 -> {
                val binding = MessageStoryReplyIncomingBinding.inflate(layoutInflater, parent, false)
                StoryReplyIncomingViewHolder(binding)
            }
            19 -> {
                val binding = MessageStoryReplyBinding.inflate(layoutInflater, parent, false)
                MessageReplyStoryViewHolder(binding)
            }
            20 -> {
                val binding = MessageStoryShareIncomingBinding.inflate(layoutInflater, parent, false)
                StoryShareIncomingViewHolder(binding)
            }
            22 -> {
                val binding = MessageImageBinding.inflate(layoutInflater, parent, false)
                MessageImageViewHolder(binding)
            }
            30 -> {
                val binding = MessageStoryShareOutgoingBinding.inflate(layoutInflater, parent, false)
                StoryShareOutgoingViewHolder(binding)
            }
            33 -> {
                val binding = MessageImageOutgoingBinding.inflate(layoutInflater, parent, false)
                ImageOutgoingViewHolder(binding)
            }
            40 -> {
                val binding = MessageStoryShareMissingIncomingBinding.inflate(layoutInflater, parent, false)
                StoryShareMissingIncomingViewHolder(binding)
            }
            44 -> {
                val binding = MessageVoiceIncomingItemBinding.inflate(layoutInflater, parent, false)
                MessageVoiceIncomingViewHolder(binding)
            }
            50 -> {
                val binding = MessageStoryShareMissingOutgoingBinding.inflate(layoutInflater, parent, false)
                StoryShareMissingOutgoingViewHolder(binding)
            }
            55 -> {
                val binding = MessageVoiceOutgoingItemBinding.inflate(layoutInflater, parent, false)
                VoiceOutgoingViewHolder(binding)
            }
            60 -> {
                val binding = MessageTextReplyIncomingBinding.inflate(layoutInflater, parent, false)
                TextReplyIncomingViewHolder(binding)
            }
            70 -> {
                val binding = MessageTextReplyOutgoingBinding.inflate(layoutInflater, parent, false)
                TextReplyOutgoingViewHolder(binding)
            }
            99 -> {
                val binding = MessageDeletedBinding.inflate(layoutInflater, parent, false)
                DeletedMessageViewHolder(binding)
            }
            188 -> {
                val binding = MessageStoryReplyMissingIncomingBinding.inflate(layoutInflater, parent, false)
                StoryReplyMissingIncomingViewHolder(binding)
            }
            199 -> {
                val binding = MessageStoryShareDeletedOutgoingItemBinding.inflate(layoutInflater, parent, false)
                MessageStoryShareDeletedViewHolder(binding)
            }
            222 -> {
                val binding = MessageImageCaptionIncomingBinding.inflate(layoutInflater, parent, false)
                ImageCaptionIncomingViewHolder(binding)
            }
            333 -> {
                val binding = MessageImageCaptionOutgoingBinding.inflate(layoutInflater, parent, false)
                ImageCaptionOutgoingViewHolder(binding)
            }
            else -> {
                // Any number without its own branch falls back to the outgoing text layout.
                val binding = MessageTextOutgoingBinding.inflate(layoutInflater, parent, false)
                MessageTextOutgoingViewHolder(binding)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val messageInfo = getItem(position)

        // The branches are tested top to bottom, so a system message gets 99 whatever its type.
        return when {
            isSystemMessage(messageInfo) -> 99
            // Example: an IMAGE whose to differs from dialogId gets 22 with no text or 222 with
            // text such as "hi". When to equals dialogId it gets 33 or 333 in the same way.
            messageInfo.message.type == "IMAGE" -> {
                if (messageInfo.message.to != dialogId) {
                    if (messageInfo.message.text.isNullOrEmpty()) {
                        22
                    } else {
                        222
                    }
                } else {
                    if (messageInfo.message.text.isNullOrEmpty()) {
                        33
                    } else {
                        333
                    }
                }
            }
            messageInfo.message.type == "PIN" -> {
                if (messageInfo.message.to == dialogId) {
                    13
                } else {
                    12
                }
            }
            // When no story object is attached, a null story picks the missing layouts 199 or 188
            // instead of 19 or 18. STORY below does the same with 50 or 40 instead of 30 or 20.
            messageInfo.message.type == "STORY_REPLY" -> {
                if (messageInfo.message.to == dialogId) {
                    if (messageInfo.story != null) {
                        19
                    } else {
                        199
                    }
                } else {
                    if (messageInfo.story != null) {
                        18
                    } else {
                        188
                    }
                }
            }
            messageInfo.message.type == "STORY" -> {
                if (messageInfo.message.to == dialogId) {
                    if (messageInfo.story != null) {
                        30
                    } else {
                        50
                    }
                } else {
                    if (messageInfo.story != null) {
                        20
                    } else {
                        40
                    }
                }
            }
            messageInfo.message.type == "VOICE" -> {
                if (messageInfo.message.to == dialogId) {
                    55
                } else {
                    44
                }
            }
            else -> {
                // Any other type, including text, gets 11 or 10 by direction.
                if (messageInfo.message.to == dialogId) {
                    11
                } else {
                    10
                }
            }
        }
    }

    override fun submitList(list: List<MessageInfo>?) {
        // A null list becomes an empty one, so each submitList call goes through submitMessages.
        submitMessages(list ?: emptyList())
    }

    fun submitMessages(list: List<MessageInfo>, onCommitted: (() -> Unit)? = null) {
        // The list is captured before submitting so the commit callback can map the playing item
        // from its old position to its new one.
        val oldList = currentList

        // Date headers are worked out over the list without system messages, so each remaining
        // item is compared with the next non-system item.
        val filteredList = list.filterNot { isSystemMessage(it) }

        filteredList.forEachIndexed { index, messageInfo ->
            val nextMessage = filteredList.getOrNull(index + 1)
            // The last item has no next item, so isDateChanged returns true and the last item
            // always gets a header.
            val dateChanged = isDateChanged(messageInfo, nextMessage)
            messageInfo.showChangeDate = if (dateChanged) {
                AppUtils.instance.toPersianDateString(messageInfo.created_at)
            } else {
                null
            }
        }

        // This callback runs after DiffUtil has applied the new list, so currentList inside it is
        // already the new list.
        super.submitList(list) {

            val wasPlayingMedia = playingPosition != null

            // The matcher rejects system messages and otherwise compares items with
            // hasSameContent, so a playing voice is followed by its local or server id. The !!
            // calls rely on both items being non-null.
            val result = MessageSorter.reposition(
                playingPosition = playingPosition,
                oldList = oldList,
                newList = currentList,
                isSameMessage = { old, new ->
                    !isSystemMessage(old) && MessageDiffCallback.hasSameContent(old!!, new!!)
                }
            )

            playingPosition = result

            if (wasPlayingMedia && result == null) {
                onListCleared?.invoke()
            }

            // onCommitted runs last, so callers see playingPosition already updated.
            onCommitted?.invoke()
        }

    }

    fun updateVoiceProgress(
        localMessageId: Long,
        progress: Int,
        onMessageNotFound: () -> Unit
    ) {
        // Items are matched by local_message_id. An item with a null local id can't match, because
        // localMessageId is non-null.
        val index = currentList.indexOfFirst { item ->
            item.local_message_id == localMessageId
        }

        if (index != -1) {
            // The Bundle payload makes the payload-aware bind update only the progress, rather
            // than rebinding the whole row.
            notifyItemChanged(index, Bundle().apply {
                putInt("progress", progress)
            })
        } else {
            onMessageNotFound.invoke()
        }
    }


    fun updateSentMessage(messageInfo: MessageInfo) {
        // The sent message is found by its local id, because the item in the list has no server id
        // yet.
        val index = currentList.indexOfFirst {
            it.local_message_id == messageInfo.local_message_id
        }

        if (index != -1) {
            // The existing item is changed in place: it gets the server id, the fileInfo and the
            // SENT status. The incoming messageInfo is then passed as a MessageInfo payload, which
            // goes to bindMessage or refreshDeliveryStatus.
            val item = currentList[index]
            item.id = messageInfo.id
            item.message.fileInfo = messageInfo.message.fileInfo
            item.deliveryStatus = DeliveryStatus.SENT
            notifyItemChanged(index, messageInfo)
        }
    }

    fun markAsFailed(messageId: Long) {
        // messageId is compared with local_message_id, not the server id.
        val index = currentList.indexOfFirst { it.local_message_id == messageId }
        if (index >= 0) {
            // Sets FAILED in place and sends the same item as a MessageInfo payload.
            val updatedItem = currentList[index].apply { deliveryStatus = DeliveryStatus.FAILED }
            notifyItemChanged(index, updatedItem)
        }
    }

    fun markAsSent(messageId: Long) {
        val index = currentList.indexOfFirst { it.local_message_id == messageId }
        if (index >= 0) {
            currentList[index].apply { deliveryStatus = DeliveryStatus.SENT }
            // No payload is passed, so the row gets a full rebind.
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageInfo = getItem(position)

        // The voice holder branches come before BaseMessageViewHolder, so voice holders are bound
        // without is_seen being recomputed. Holders of any other class are not bound here.
        when (holder) {
            is MessageVoiceIncomingViewHolder -> {
                holder.bind(messageInfo, errorListener)

            }

            is VoiceOutgoingViewHolder -> {
                holder.bind(messageInfo, errorListener)
            }

            is BaseMessageViewHolder -> {
                // Example: with lastSeenTimestamp at 1000, an item stamped 900 is seen and one
                // stamped 1100 is not.
                messageInfo.is_seen = lastSeenTimestamp >= messageInfo.created_at_timestamp
                holder.bind(messageInfo, errorListener)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list falls through to super, which ends in the full bind above. Each
        // payload after that is handled in order by its class, and any other class is ignored.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    is Bundle -> {
                        // The "progress" key comes from updateVoiceProgress. Uploading holders
                        // show the value, and outgoing voice holders reset their play state.
                        payload.get("progress")?.let {
                            if (holder is UploadingMessageViewHolder) {
                                holder.showProgress(it as Int)
                            }
                            if (holder is VoiceOutgoingViewHolder) {
                                holder.resetPlayState()
                            }
                        }

                        // This key is set by updateCollectionState and holds the new Boolean
                        // state.
                        payload.get("PAYLOAD_CHANGE_COLLECTION_STATE")?.let {
                            if (holder is PinOutgoingViewHolder) {
                                holder.setBookmarkChecked(isChecked = it as Boolean)
                            }

                            if (holder is PinIncomingViewHolder) {
                                holder.setCollectionChecked(isChecked = it as Boolean)
                            }
                        }
                    }

                    is MessageInfo -> {
                        // An else-if chain, so a holder that matches more than one class gets only
                        // the first matching call.
                        if (holder is UploadingMessageViewHolder) {
                            holder.bindMessage(messageInfo = payload)
                        }

                        else if (holder is VoiceOutgoingViewHolder) {
                            holder.bindMessage(messageInfo = payload)
                        }

                        else if (holder is BaseMessageViewHolder) {
                            holder.refreshDeliveryStatus(messageInfo = payload)
                        }
                    }

                    is SeenModel -> {
                        if (holder is BaseMessageViewHolder) {
                            // Reached for each row in the range sent by markSeen.
                            holder.showSeenTick()
                        }
                    }

                    is Message.Reaction -> {
                        if (holder is BaseMessageViewHolder) {
                            // The current item is passed along so the holder can update its
                            // reactions alongside the payload.
                            holder.addReaction(reaction = payload, messageInfo = getItem(position))
                        }
                    }

                    is Message.DeleteReaction -> {
                        if (holder is BaseMessageViewHolder) {
                            holder.removeReaction(reaction = payload, messageInfo = getItem(position))
                        }
                    }
                }
            }
        }

        // Runs after both the full and the payload path. The fade from alpha 0 to 0.5 starts 100
        // ms later through a Handler on the binding thread's looper.
        if (highlightPosition == position) {
            val anim = AlphaAnimation(0.toFloat(), 0.5f)

            Handler().postDelayed({
                startHighlightAnimation(anim, holder)
            }, 100)
        }

        // Voice holders: reflect download/playback state and wire the play button and seek bar
        if (holder is VoiceMessageViewHolder) {
            // Reads the voice from currentList with a bounds check. It is null when the position
            // is out of range or the message has no fileInfo.
            val voice = if (position >= 0 && position < currentList.size) currentList[position].message?.fileInfo else null
            if (voice != null && voice.isDownload == 2) {
                // With isDownload 2, states 0 and 3 show the pause icon and any other state shows
                // play. The tag mirrors the drawable so the click handler can tell which icon is
                // showing.
                if (voice.isPlaying != 0 && voice.isPlaying != 3) {
                    holder.playImage.setImageResource(android.R.drawable.ic_media_play)
                    holder.playImage.tag = android.R.drawable.ic_media_play
                } else {
                    holder.playImage.setImageResource(android.R.drawable.ic_media_pause)
                    holder.playImage.tag = android.R.drawable.ic_media_pause
                }
            } else {
                holder.playImage.setImageResource(R.drawable.ic_download_voice)
                holder.playImage.tag = R.drawable.ic_download_voice
            }

            // The progress bar is visible only while isDownload is 1.
            holder.downloadProgress.visibility = if (voice != null && voice.isDownload == 1) View.VISIBLE else View.GONE

            holder.playImage.setOnClickListener { v ->
                val pos = holder.s().takeIf { it != RecyclerView.NO_POSITION } ?: holder.q().takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener
                if (pos < 0 || pos >= currentList.size) return@setOnClickListener
                val item = currentList[pos]
                val finfo = item.message.fileInfo
                if (finfo != null && finfo.isDownload == 2) {
                    // Request the external player to play or pause this voice
                    playPauseListener(finfo, pos)
                    // togglePlayState runs after the player call. The icon is then flipped by its
                    // tag, not by the new state.
                    togglePlayState(pos)
                    if (holder.playImage.tag == android.R.drawable.ic_media_play) {
                        holder.playImage.setImageResource(android.R.drawable.ic_media_pause)
                        holder.playImage.tag = android.R.drawable.ic_media_pause
                    } else {
                        holder.playImage.setImageResource(android.R.drawable.ic_media_play)
                        holder.playImage.tag = android.R.drawable.ic_media_play
                    }
                } else {
                    // A voice that isn't downloaded yet (isDownload not 2) is fetched instead of
                    // played.
                    downloadVoice(item, /* listener */ errorListener, holder, pos)
                }
            }

            holder.voiceSeekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only drags by the user are passed on, and only while isPlaying is 0, 1 or 3.
                    // Changes made by code and state 2 are ignored.
                    if (fromUser) {
                        val pos = holder.s().takeIf { it != RecyclerView.NO_POSITION } ?: holder.q().takeIf { it != RecyclerView.NO_POSITION } ?: return
                        if (pos >= 0 && pos < currentList.size) {
                            val item = currentList[pos]
                            val finfo = item.message.fileInfo
                            if ((finfo != null && finfo.isPlaying == 0) || (finfo != null && finfo.isPlaying == 3) || (finfo != null && finfo.isPlaying == 1)) {
                                seekListener.onSeekListener(progress)
                            }
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {}
            })
        }
    }

    /**
     * Returns true when there is no next message. Otherwise it compares the value of each
     * message's created_at_converted, or of created_at converted by AppUtils when that is null. If
     * neither message has a date, null equals null and the result is false.
     */
    fun isDateChanged(messageInfo: MessageInfo, nextMessageInfo: MessageInfo?) =
        if (nextMessageInfo == null) {
            true
        } else {
            val createdAt = messageInfo.created_at_converted
                ?: messageInfo.created_at?.let { AppUtils.instance.toPersianDateTime(it) }

            val nextCreatedAt = nextMessageInfo.created_at_converted
                ?: nextMessageInfo.created_at?.let { AppUtils.instance.toPersianDateTime(it) }

            nextCreatedAt?.value != createdAt?.value
        }

    private fun startHighlightAnimation(
        anim: AlphaAnimation,
        holder: RecyclerView.ViewHolder
    ) {
        // The listener is set right after start, which is still before the 200 ms animation can
        // end.
        anim.duration = 200
        holder.itemView.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Clearing the position stops later binds of this row from replaying the
                // highlight.
                highlightPosition = -1
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    fun highlightItem(position: Int) {
        highlightPosition = position
        // A rebind without a payload passes empty payloads to the payload bind, where the
        // highlightPosition check starts the animation.
        notifyItemChanged(position)
    }

    fun markSeen(seenModel: SeenModel, totalCount: Int) {
        // The current time becomes the seen threshold, so later full binds count every older item
        // as seen.
        lastSeenTimestamp = AppUtils.instance.currentTimeMillis()
        // The SeenModel payload goes to positions 0 until totalCount, so the caller has to keep
        // totalCount within the list size.
        notifyItemRangeChanged(0, totalCount, seenModel)
    }

    fun addReaction(reaction: SocketResponse) {
        // Reactions are matched by server id (message_id), so items still without one don't match.
        // A SocketResponse with no match is ignored.
        val position = currentList.indexOfFirst { it.id == reaction.message_id }

        if (position >= 0) {
            notifyItemChanged(position, Message.Reaction(reaction.user_id, reaction.emoji))
        }
    }

    fun removeReaction(reaction: SocketResponse) {
        val position = currentList.indexOfFirst { it.id == reaction.message_id }

        if (position >= 0) {
            notifyItemChanged(position, Message.DeleteReaction(reaction.user_id))
        }
    }

    fun updateCollectionState(collectionId: Long, postId: Long, isAddedToCollection: Boolean) {
        // The first item whose post id matches is changed in place and then sent a Bundle payload.
        // Nothing happens if none matches.
        currentList.indexOfFirst { it.post?.id == postId }.let { position ->
            if (position == -1) return@let
            getItem(position).post?.inCollection = isAddedToCollection
            getItem(position).post?.collectionId = collectionId

            notifyItemChanged(
                position,
                bundleOf(
                    "PAYLOAD_CHANGE_COLLECTION_STATE" to isAddedToCollection,
                )
            )
        }

    }

    /**
     * Keeps messages addressed to this dialog or sent by UserSettings.user.
     */
    fun getDialogMessages(): List<MessageInfo?> {
        val dialogMessages = mutableListOf<MessageInfo?>()
        // The result keeps the order of currentList and is a new list, so changing it does not
        // touch the adapter.
        for (messageInfo in currentList) {
            if (messageInfo.message != null) {
                if (messageInfo.message.to == dialogId ||
                    messageInfo.user_id == UserSettings.user.id
                ) {
                    dialogMessages.add(messageInfo)
                }
            } else {
                // An item whose message is null is kept only if the current user sent it.
                if (messageInfo != null) {
                    if (messageInfo.user_id == UserSettings.user.id) {
                        dialogMessages.add(messageInfo)
                    }
                }
            }
        }

        return dialogMessages
    }

    object MessageDiffCallback : DiffUtil.ItemCallback<MessageInfo>() {

        /**
         * Items are the same only when they are equal by MessageInfo's equals. Content sameness is
         * decided by hasSameContent below.
         */
        override fun areItemsTheSame(oldItem: MessageInfo, newItem: MessageInfo): Boolean =
            matchesItem(oldItem, newItem)

        override fun areContentsTheSame(oldItem: MessageInfo, newItem: MessageInfo): Boolean =
            hasSameContent(oldItem, newItem)

        fun matchesItem(
            oldItem: MessageInfo,
            newItem: MessageInfo
        ): Boolean {

            return oldItem == newItem
        }

        fun hasSameContent(
            oldItem: MessageInfo,
            newItem: MessageInfo
        ): Boolean {

            // The local id is used first when both items have one, then the server id when both
            // are non-zero, and otherwise equality. Example: local ids 5 and 5 are the same even
            // with different server ids. With one local id null, server ids 7 and 7 are the same.
            return when {
                oldItem.local_message_id != null && newItem.local_message_id != null -> {
                    oldItem.local_message_id == newItem.local_message_id
                }

                oldItem.id != 0L && newItem.id != 0L -> {
                    oldItem.id == newItem.id
                }

                else -> {
                    oldItem == newItem
                }
            }
        }
    }

    fun setMessageListener(messageListener: MessageListener) {
        this.messageListener = messageListener
    }

    fun setLastSeenTimestamp(timestamp: Long) {
        // This does not trigger a rebind, so only later full binds use the new threshold.
        this.lastSeenTimestamp = timestamp
    }

    fun downloadVoice(
        messageInfo: MessageInfo,
        listener: MessageActionListener?,
        holder: VoiceMessageViewHolder,
        position: Int
    ) {
        // The item is rebound first. Nothing more happens if there is no fileUrl.
        notifyItemChanged(position)
        // Download the voice file with the shared HTTP client
        if (messageInfo.message.fileInfo?.fileUrl != null) {
            CoroutineScope(Dispatchers.Main).launch {
                holder.downloadProgress.visibility = View.VISIBLE
            }

            // Messages can arrive while the file downloads, so the item is found again by its ids
            // when the download ends, and its state is set and shown on the main thread.
            fun markDownload(state: Int) {
                CoroutineScope(Dispatchers.Main).launch {
                    val index = currentList.indexOfFirst { MessageDiffCallback.hasSameContent(it, messageInfo) }
                    if (index != -1) {
                        getItem(index).message.fileInfo?.isDownload = state
                        notifyItemChanged(index)
                    }
                }
            }

            // The request uses the shared HTTP/1.1 client and sends the token, the file URL, the
            // file uid and the dialog guid as headers. The !! calls throw if uid or dialog_guid is
            // null.
            val client = ClientProvider.instance.http11Client
            val call = client.newCall(
                Request.Builder()
                    .url(messageInfo.message.fileInfo?.fileUrl.toString())
                    .addHeader(
                        "authorization",
                        UserSettings.token
                    )
                    .addHeader(
                        "X-Original-URI",
                        messageInfo.message.fileInfo?.fileUrl!!
                    )
                    .addHeader(
                        "x-file-uid",
                        messageInfo.message.fileInfo?.uid!!
                    )
                    .addHeader(
                        "x-file-guid",
                        messageInfo.dialog_guid!!
                    )
                    .build()
            )

            // OkHttp calls these callbacks off the main thread, so view changes are launched on
            // Dispatchers.Main.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    CoroutineScope(Dispatchers.Main).launch {
                        holder.downloadProgress.visibility = View.GONE
                        listener?.onErrorPress(DralarixApp.getInstance().resources.getString(com.dralarix.android.R.string.error_load_voice))
                        // Resetting to 0 makes the next bind show the download icon.
                        markDownload(0)
                    }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    CoroutineScope(Dispatchers.Main).launch {
                        // The row is rebound and the progress bar hidden as soon as a response
                        // arrives, before the body is read.
                        notifyItemChanged(position)
                        holder.downloadProgress.visibility = View.GONE
                    }

                    if (response.isSuccessful) {
                        // The file is saved as filename plus ".amr" in the app's external files
                        // directory. isInsideDirectory rejects names that resolve outside it, such
                        // as ones starting with "../".
                        val path = DralarixApp.getInstance().getExternalFilesDir(null)
                        val file = File(path, "${messageInfo.message.fileInfo!!.filename}.amr")
                        if (!isInsideDirectory(path, file)) {
                            response.close()
                            markDownload(0)
                            listener?.onErrorPress(DralarixApp.getInstance().resources.getString(com.dralarix.android.R.string.error_load_voice))
                            return
                        }
                        try {
                            // response.use closes the response and the streams after the copy.
                            response.use { resp ->
                                resp.body?.byteStream()?.use { inputStream ->
                                    FileOutputStream(file).use { outputStream ->
                                        inputStream.copyTo(outputStream)
                                    }
                                }
                            }
                        } catch (e: IOException) {
                            // A partial file is deleted so it is not taken for a complete
                            // download, and the state goes back to 0.
                            file.delete()
                            markDownload(0)
                            CoroutineScope(Dispatchers.Main).launch {
                                listener?.onErrorPress(DralarixApp.getInstance().resources.getString(com.dralarix.android.R.string.error_load_voice))
                            }
                            return
                        }
                        // Marked downloaded only once the whole body is on disk.
                        markDownload(2)

                        CoroutineScope(Dispatchers.Main).launch {
                            // The row's play icon is set and its size label hidden once the
                            // download is marked done.
                            holder.playImage.setImageResource(R.drawable.ic_play)
                            holder.sizeText.visibility = View.GONE
                        }
                    } else {
                        response.close()
                        markDownload(0)
                        CoroutineScope(Dispatchers.Main).launch {
                            listener?.onErrorPress(DralarixApp.getInstance().resources.getString(com.dralarix.android.R.string.error_load_voice))
                        }
                    }
                }
            })
        }
    }

    private fun isInsideDirectory(dir: File?, file: File): Boolean {
        // Canonical paths resolve "..", and the added separator stops a sibling such as /files2
        // from matching /files. A null dir is replaced by the canonical path of File("").
        val basePath = (dir ?: File("")).canonicalPath
        val targetPath = file.canonicalPath
        return targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

    // Updates UI-related visual state; does not control media playback
    fun togglePlayState(position: Int) {
        // Switching to a different item first sets the previous one to state 2 and rebinds it.
        if (playingPosition != position) {
            val lastPlayingItem = playingPosition
            if (lastPlayingItem != null) {
                getItem(lastPlayingItem).message.fileInfo?.isPlaying = 2
                notifyItemChanged(lastPlayingItem)
            }
        }

        // Derive next UI state based on current cached state
        var changeState = -1
        if (getItem(position).message.fileInfo?.isPlaying == 0) changeState = 1
        if (getItem(position).message.fileInfo?.isPlaying == 1) changeState = 3
        if (getItem(position).message.fileInfo?.isPlaying == 2) changeState = 0
        if (getItem(position).message.fileInfo?.isPlaying == 3) changeState = 1
        getItem(position).message.fileInfo?.isPlaying = changeState
        playingPosition = if (changeState == 0 || changeState == 1 || changeState == 3) position else null
    }

    // Pauses the voice that is playing now and shows the play icon on its holder
    fun pausePlayingVoice() {
        playingPosition?.let { position ->
            val messageInfo = currentList.getOrNull(position) ?: return
            if (messageInfo.message.fileInfo?.isPlaying != 0 && messageInfo.message.fileInfo?.isPlaying != 3) return

            playPauseListener(currentList[position].message.fileInfo, playingPosition!!)
            currentList[position].message.fileInfo?.isPlaying = 1

            // If e0 does not return a VoiceMessageViewHolder, the icon is left as it is.
            val voiceHolder = recyclerView.e0(playingPosition!!) as? VoiceMessageViewHolder
            voiceHolder?.playImage?.setImageResource(android.R.drawable.ic_media_play)
            voiceHolder?.playImage?.tag = android.R.drawable.ic_media_play
        }
    }

    // Marks the voice that is playing now as stopped and rebinds it
    fun stopPlayingVoice() {
        playingPosition?.let { position ->
            val messageInfo = currentList.getOrNull(position) ?: return
            messageInfo.message.fileInfo?.isPlaying = 2
            notifyItemChanged(position)
        }
    }


    /**
     * Receives the raw SeekBar progress from drags by the user.
     */
    interface SeekListener {
        fun onSeekListener(progress: Int)
    }

    interface MessageListener {

    }

}
