/*
 * Wraps a single call that forwards the given message info through the chat repository and returns
 * the repository's untyped result.
 */
package unnamed

import com.dralarix.android.data.model.direct.MessageInfo

class SendMessageCoroutine(viewModel: ChatViewModel, info: MessageInfo) : suspend () -> Any? {
  private val viewModel: ChatViewModel

  private val info: MessageInfo

  suspend fun runSuspend(): Any? {
    return viewModel.getChatRepository().forwardFileMessage(info)
  }

  override suspend fun invoke(): Any? = runSuspend()

  init {
    this.viewModel = viewModel
    this.info = info
  }
}
