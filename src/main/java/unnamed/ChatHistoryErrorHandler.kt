/*
 * Acts as a String callback for history failures: it logs a fixed message, then publishes the
 * error text as a one-shot event.
 */
package unnamed

public final class ChatHistoryErrorHandler(private val vm: ChatViewModel) : Function1<String, Unit> {
   public fun onChatHistoryError(it: String) {
      Logger.logError("getChatHistory error");
      vm.getHistoryErrorLiveData().setValue(Event(it));
   }

   override fun invoke(p1: String) {
      onChatHistoryError(p1);
   }
}
