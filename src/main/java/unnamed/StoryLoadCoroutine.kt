/*
 * Loads a highlights tray, publishes its first story as an event, then publishes a story state
 * derived from that story's items.
 */
package unnamed

import com.dralarix.android.data.model.story.Story
import com.dralarix.android.data.model.story.StoryTray

public suspend fun storyLoadCoroutine(vm: ChatViewModel, userId: Long?) {
     var tray: StoryTray;
     // Highlights for the given user id are loaded unless the view model is in group or read-only
     // mode, which loads the current user's own highlights instead.
     if (!vm.isGroupOrReadOnly()) {
        tray = vm.getStoryRepository().getUserHighlights(userId);
     } else {
        tray = vm.getStoryRepository().getMyHighlights();
     }
     // first() throws if the tray holds no stories.
     var first: Story = tray.getTray().first();
     vm.getStoryLiveData().setValue(Event(first));
     // Story state depends on whether the story has items and whether any is still unseen
     if (first.getItems().isEmpty()) {
        vm.getStoryStateLiveData().setValue(Event(StoryViewModel2.StoryActionState.StoryActionIdle));
     } else {
        var unseenCount: Int = first.getItems().count { obj -> !obj.getSeen() };
        // For example, three items that are all seen give a count of 0 and the failed state, while
        // any unseen item gives the cancelled state.
        if (unseenCount == 0) {
           vm.getStoryStateLiveData().setValue(Event(StoryViewModel2.StoryActionState.StoryActionFailed));
        } else {
           vm.getStoryStateLiveData().setValue(Event(StoryViewModel2.StoryActionState.StoryActionCancelled));
        }
     }
  }
