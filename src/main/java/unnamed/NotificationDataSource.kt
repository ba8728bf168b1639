package unnamed

import com.dralarix.database.model.category.CategoryParent

/**
 * The categories stored in the local database (implemented by NotificationRepository).
 */
interface NotificationDataSource {
    suspend fun deleteParentByTitle(title: String)

    suspend fun getParents(): List<CategoryParent>

    suspend fun saveCategories(parents: List<CategoryParent>)

    suspend fun insertParent(parent: CategoryParent)

    fun saveParent(parent: CategoryParent)

    suspend fun updateParent(parent: CategoryParent)
}
