package unnamed

import com.dralarix.database.model.category.CategoryParent

/**
 * The categories kept in memory for CategoryRepository; empty until loaded, and again after reset.
 */
class ItemLoaderImpl : ItemLoader {
    private var items: List<CategoryParent> = emptyList()

    override suspend fun loadItems(mediaItems: List<CategoryParent>) {
        items = mediaItems
    }

    override fun reset() {
        items = emptyList()
    }

    override fun getItems(): List<CategoryParent> = items
}
