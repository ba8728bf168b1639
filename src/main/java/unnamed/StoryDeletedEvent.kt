package unnamed

/** Posted on the event bus when the user deletes one of their stories. */
data class StoryDeletedEvent(val storyId: Long)
