/*
 * Passes the given text to the chat repository's muteChat call and returns that call's untyped
 * result.
 */
package unnamed

class SendTextCoroutine(viewModel: ChatViewModel, text: String) : suspend () -> Any? {
  private val viewModel: ChatViewModel

  private val text: String

  suspend fun runSuspend(): Any? {
    return viewModel.getChatRepository().muteChat(text)
  }

  override suspend fun invoke(): Any? = runSuspend()

  init {
    this.viewModel = viewModel
    this.text = text
  }
}
