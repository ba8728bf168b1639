/*
 * Appends a batch of incoming messages to the view model's pending store, skipping any whose local
 * id is already present; for each message added it refreshes the pending count and publishes a
 * new-message event.
 */
package unnamed

import com.dralarix.android.data.model.direct.MessageInfo
import kotlinx.coroutines.CoroutineScope

class AppendNewMessagesCoroutine(messages: List<MessageInfo>, viewModel: ChatViewModel) : suspend (CoroutineScope) -> Unit {
  private val messages: List<MessageInfo>

  private val viewModel: ChatViewModel

  fun runSuspend() {
    val iterator = messages.iterator()

    while (iterator.hasNext()) {
      val msg = iterator.next()
      // A null local id cannot be matched, so such a message is added.
      val clientId = msg.local_message_id
      // Messages already stored under their local id are skipped
      if (clientId != null && ChatViewModel.getPendingStore(viewModel).containsLocalId(clientId)) {
        continue
      }

      ChatViewModel.getPendingStore(viewModel).addMessage(msg)
      ChatViewModel.refreshPendingCount(viewModel)
      viewModel.getNewMessageEvents().setValue(Event(msg))
    }
  }

  override suspend fun invoke(scope: CoroutineScope) { runSuspend() }

  init {
    this.messages = messages
    this.viewModel = viewModel
  }
}
