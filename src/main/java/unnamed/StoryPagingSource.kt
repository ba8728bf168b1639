package unnamed

/** Pages the users who viewed one of my stories: the first page from its views URL, then each next link. */
class StoryPagingSource(private val storyRepository: StoryRepository, private val storyId: Long) : PagedListLoader() {
    override suspend fun requestPage(offset: String?): Any =
        storyRepository.getStoryLikes(offset ?: ApiEndpoints.getInstance().storyViewsUrl.format(storyId))!!
}
