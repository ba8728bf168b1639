/*
 * Handles a result string by clearing the sending flag, publishing the string as a search event,
 * and then switching loading history on.
 */
package unnamed

class ShowSearchResult(viewModel: ChatViewModel) : (String) -> Unit {
  private val viewModel: ChatViewModel

  fun onResult(s: String) {
    viewModel.getSendingLiveData().setValue(false)
    viewModel.getSearchEvents().setValue(Event(s))
    viewModel.setLoadingHistory(true)
  }

  override operator fun invoke(message: String) { onResult(message) }

  init {
    this.viewModel = viewModel
  }
}
