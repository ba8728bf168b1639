/*
 * Removes a post from a collection through the collection repository, then reports a localized
 * success or error string. Only on success does it emit a removal event carrying the given id.
 */
package unnamed

import com.dralarix.android.R
import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.collection.AddRemovePostCollectionBody

class RemoveFromCollectionCoroutine(
  viewModel: ChatViewModel,
  body: AddRemovePostCollectionBody,
  id: Long,
) : suspend () -> Unit {
  private val viewModel: ChatViewModel
  private val body: AddRemovePostCollectionBody
  private val id: Long

  suspend fun runSuspend() {
    val response = ChatViewModel.getCollectionRepository(viewModel).removePostFromCollection(body) as BasicResponse
    if (response.isSuccess) {
      ChatViewModel.notifySuccess(viewModel, ChatViewModel.getResources(viewModel).getString(R.string.remove_from_collection_msg))
      // The event carries the constructor id, not a value from the response or the body.
      viewModel.getRemovedEvents().setValue(Event(id))
    } else {
      ChatViewModel.notifyError(viewModel, ChatViewModel.getResources(viewModel).getString(R.string.remove_from_collection_error_msg))
    }
  }

  override suspend fun invoke() { runSuspend() }

  init {
    this.viewModel = viewModel
    this.body = body
    this.id = id
  }
}
