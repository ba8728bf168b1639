/*
 * Acts as a String error callback: it sets the loading LiveData to false, publishes the message as
 * an event, then sets the history-loading flag to true.
 */
package unnamed

public final class ErrorHandler(private val vm: ChatViewModel) : Function1<String, Unit> {
   public fun showError(message: String) {
      vm.getLoadingLiveData().setValue(false);
      vm.getErrorLiveData().setValue(Event(message));
      vm.setLoadingHistory(true);
   }

   override fun invoke(p1: String) {
      showError(p1);
   }
}
