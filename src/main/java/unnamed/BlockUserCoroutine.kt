/*
 * Blocks a user through the user repository. On success it marks the current user as blocked,
 * reports the server message and emits a blocked event; on failure it only reports the error
 * message. The class form also discards the active dialog on the socket manager, while the
 * top-level function does the same steps through different view-model accessors.
 */
package unnamed

import com.dralarix.android.data.model.BasicResponse
import com.dralarix.database.model.user.User

class BlockUserCoroutine(viewModel: ChatViewModel, userId: Long) : suspend () -> Unit {
  private val viewModel: ChatViewModel
  private val userId: Long

  suspend fun runSuspend() {
    val response = viewModel.getUserRepository().blockUser(userId) as BasicResponse
    if (response.isSuccess) {
      // The dialog guid passed here is null when no dialog chat is loaded.
      viewModel.getDirectSocketManager().discardDialog(viewModel.getDialogChat()?.guid)
      val currentUser = viewModel.getCurrentUserLiveData().getValue() as User?
      if (currentUser != null) {
        currentUser.isBlockByUser = true
      }
      ChatViewModel.notifySuccess(viewModel, response.message)
      viewModel.getBlockedEvents().setValue(Event(true))
    } else {
      ChatViewModel.notifyError(viewModel, response.message)
    }
  }

  override suspend fun invoke() { runSuspend() }

  init {
    this.viewModel = viewModel
    this.userId = userId
  }
}

public suspend fun blockUserCoroutine(vm: ChatViewModel, id: Long) {
      var response: BasicResponse = vm.getUserRepository().blockUser(id) as BasicResponse;
      if (response.isSuccess) {
         var user: User? = vm.getUserLiveData().getValue() as User?;
         if (user != null) {
            user.isBlockByUser = true;
         }
         vm.handleBlockSuccess(response.message);
         vm.getBlockResult().setValue(Event(true));
      } else {
         vm.handleBlockError(response.message);
      }
   }
