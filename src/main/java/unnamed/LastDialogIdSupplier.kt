/*
 * Supplies the socket manager's active generation on each call; the value may be null and nothing
 * is cached.
 */
package unnamed

class LastDialogIdSupplier(viewModel: ChatViewModel) : () -> Long? {
  private val viewModel: ChatViewModel

  override operator fun invoke(): Long? = viewModel.getDirectSocketManager().getActiveGeneration()

  init {
    this.viewModel = viewModel
  }
}
