/*
 * Stores parent categories: bulk and single inserts, an update, a delete by title and a full read.
 * replaceAll combines the delete and the bulk insert.
 */
package unnamed

import com.dralarix.database.model.category.CategoryParent

interface CategoryDao {
    suspend fun insertAll(categoryList: List<@JvmWildcard CategoryParent>)

    suspend fun insert(category: CategoryParent)

    fun update(category: CategoryParent)

    /**
     * Drops the rows of this title, then stores the new list.
     */
    suspend fun replaceAll(categoryList: List<@JvmWildcard CategoryParent>, title: String, imageDevice: String) {
        // The delete runs first so that it cannot remove the newly inserted rows that carry the
        // same title.
        deleteByTitle(title)
        insertAll(categoryList)
    }

    suspend fun deleteByTitle(title: String)

    suspend fun getAll(): List<CategoryParent>
}
