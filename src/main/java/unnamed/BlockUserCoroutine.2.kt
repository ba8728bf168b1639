package unnamed

import com.dralarix.android.data.model.BasicResponse
import com.dralarix.database.model.user.User

public suspend fun blockUserCoroutine(vm: ChatViewModel, id: Long) {
      var response: BasicResponse = vm.getUserRepository().blockUser(id);
      // On failure, the cached user and block result stay untouched, and only the message is
      // reported.
      if (response.isSuccess()) {
         var user: User? = vm.getUserLiveData().getValue() as User?;
         if (user != null) {
            user.setBlockByUser(false);
         }
         vm.handleBlockSuccess(response.getMessage());
         vm.getBlockResult().setValue(Event(false));
      } else {
         vm.handleBlockError(response.getMessage());
      }
   }
