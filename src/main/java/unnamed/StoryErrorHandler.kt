/*
 * Ignores the error text and resets the story state to idle by publishing an event.
 */
package unnamed

public final class StoryErrorHandler(private val vm: ChatViewModel) : Function1<String, Unit> {
   public fun onStoryError(it: String) {
      vm.getStoryStateLiveData().setValue(Event(StoryViewModel2.StoryActionState.StoryActionIdle));
   }

   override fun invoke(p1: String) {
      onStoryError(p1);
   }
}
