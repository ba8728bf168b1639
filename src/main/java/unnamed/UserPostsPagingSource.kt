package unnamed

/**
 * Pages a list of users: the first page from endpoint, the next ones from each page's next link.
 */
class UserPostsPagingSource(
    private val repository: UserRepository2,
    private val endpoint: String,
    val isFollow: Boolean,
) : PagedListLoader() {
    override suspend fun requestPage(offset: String?): Any = repository.fetchUsers(offset ?: endpoint)
}
