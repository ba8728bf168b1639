package unnamed

/**
 * The remote source of the categories: one page of parents from the given route.
 */
interface ItemSource {
    suspend fun fetchCategories(route: String, params: Map<String, String?>): Categories
}
