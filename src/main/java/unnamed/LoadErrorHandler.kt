/*
 * Acts as a String error callback that sets loading to false, publishes the message as an event
 * and sets the history-loading flag to true.
 */
package unnamed

public final class LoadErrorHandler(private val vm: ChatViewModel) : Function1<String, Unit> {
   public fun showLoadError(message: String) {
      vm.getLoadingLiveData().setValue(false);
      vm.getErrorLiveData().setValue(Event(message));
      vm.setLoadingHistory(true);
   }

   override fun invoke(p1: String) {
      showLoadError(p1);
   }
}
