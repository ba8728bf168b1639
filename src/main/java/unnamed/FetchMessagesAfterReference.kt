/*
 * Adapts the view model's static fetch-after call into a suspend function that takes the reference
 * id and returns the call's untyped result.
 */
package unnamed

class FetchMessagesAfterReference(viewModel: ChatViewModel) : suspend (Long) -> Any? {
  private val viewModel: ChatViewModel

  suspend fun fetchAfter(afterId: Long): Any? {
    return ChatViewModel.fetchMessagesAfter(viewModel, afterId)
  }

  override suspend fun invoke(afterId: Long): Any? = fetchAfter(afterId)

  init {
    this.viewModel = viewModel
  }
}
