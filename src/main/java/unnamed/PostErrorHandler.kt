/*
 * Publishes an error string as an event through postValue, which also accepts calls from
 * background threads.
 */
package unnamed

public final class PostErrorHandler(private val vm: ChatViewModel) : Function1<String, Unit> {
   public fun postError(it: String) {
      vm.getErrorEvents().postValue(Event(it));
   }

   override fun invoke(p1: String) {
      postError(p1);
   }
}
