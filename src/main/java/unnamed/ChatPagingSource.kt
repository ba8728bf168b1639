package unnamed

/**
 * Whom a post or story can be shared to, page by page: the recent dialogs (the share list), or,
 * given a user search URL, the users it finds.
 */
class ChatPagingSource @JvmOverloads constructor(private val repository: ChatRepository, private val searchUrl: String? = null) : PagedListLoader() {
    override suspend fun requestPage(offset: String?): Any =
        if (searchUrl == null) repository.fetchChatList(offset ?: ApiEndpoints.getInstance().shareListUrl)
        else repository.searchUsers(offset ?: searchUrl)
}
