package unnamed

/** A stream of posts from the URL it is given (a category's, a hashtag's, ...), page by page. */
class PostStreamViewModel(repository: CategoryRepository2) : BasePagedListViewModel(repository)
