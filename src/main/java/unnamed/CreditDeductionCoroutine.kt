/*
 * Loads a chat page for the current post and, on success, subtracts the given cost from the stored
 * profile credit before reporting the server message; a failure only reports the error.
 */
package unnamed

import com.dralarix.android.data.model.BasicResponse
import com.dralarix.database.utils.UserSettings

class CreditDeductionCoroutine(viewModel: ChatViewModel, page: Int, cost: Int) : suspend () -> Unit {
  private val viewModel: ChatViewModel
  private val page: Int
  private val cost: Int

  suspend fun runSuspend() {
    // Requests page + 1, so page 2 loads page 3; a null post throws here.
    val response = viewModel.getChatRepository().loadChatPage(viewModel.getPost()!!.id, page + 1) as BasicResponse
    if (response.isSuccess) {
      val credit = UserSettings.profile.credit
      if (credit != null) {
        UserSettings.profile.credit = credit - cost
      }
      ChatViewModel.notifySuccess(viewModel, response.getMessage())
    } else {
      ChatViewModel.notifyError(viewModel, response.getMessage())
    }
  }

  override suspend fun invoke() { runSuspend() }

  init {
    this.viewModel = viewModel
    this.page = page
    this.cost = cost
  }
}
