package unnamed

import com.dralarix.database.model.category.CategoryChild
import com.dralarix.database.model.category.CategoryParent

/**
 * The category use cases of the newer screens, over the category repository (cache, local store,
 * server): the list of categories and the saving of a chosen one.
 */
class CategoryUseCases(private val repository: CategoryRepository) {

    fun getCategoryListFetcher() = CategoryListFetcher()

    fun getChildSaver() = ChildSaver()

    inner class CategoryListFetcher {
        /** The parent categories, each with its children. */
        suspend fun fetch(listingUrl: String, query: Map<String, String>, forceRefresh: Boolean): List<CategoryParent>? =
            repository.getParentCategories(listingUrl, query, forceRefresh)
    }

    inner class ChildSaver {
        fun save(child: CategoryChild) = repository.updateParentOfChild(child)
    }
}
