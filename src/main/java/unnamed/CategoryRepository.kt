/*
 * Parent categories are served from a memory cache, then from local storage, then from a remote
 * sync that writes into both. A forced refresh skips the first two tiers and syncs at once.
 * Updating a child marks its cached parent as changed, saves that parent locally and resets the
 * cache.
 */
package unnamed

import com.dralarix.database.model.category.CategoryChild
import com.dralarix.database.model.category.CategoryParent
import kotlin.coroutines.cancellation.CancellationException

class CategoryRepository(
    private val categoriesCacheDataSource: ItemLoader,
    private val categoryLocalDataSource: NotificationDataSource,
    private val categoriesRemoteDatasource: ItemSource
) {

    suspend fun getParentCategories(route: String, params: Map<String, String?>, forceRefresh: Boolean): List<CategoryParent> {
        return loadParentCategories(route, params, forceRefresh)
    }

    // Syncs the remote categories into local storage and the cache.
    // On failure, whatever was loaded locally so far is returned.
    private suspend fun fetchAndSyncCategories(route: String, params: Map<String, String?>): List<CategoryParent> {
        var localParents: List<CategoryParent> = emptyList()
        try {
            localParents = categoryLocalDataSource.getParents()
            val remoteObjects = categoriesRemoteDatasource.fetchCategories(route, params).objects

            for (parent in remoteObjects) {
                // Parents are matched by title alone, so only titles new to local storage get a
                // fresh updatedAt; existing ones are passed to updateParent as fetched.
                if (localParents.any { it.title == parent.title }) {
                    categoryLocalDataSource.updateParent(parent)
                } else {
                    parent.updatedAt = TimeUtils.getCurrentDate()
                    categoryLocalDataSource.insertParent(parent)
                }
            }

            // Drop local parents that no longer exist remotely.
            for (parent in localParents) {
                if (remoteObjects.none { it.title == parent.title }) {
                    categoryLocalDataSource.deleteParentByTitle(parent.title)
                }
            }

            // Local storage is re-read so that the returned list and the cache reflect the inserts
            // and deletes, not the pre-sync snapshot.
            localParents = categoryLocalDataSource.getParents()
            categoriesCacheDataSource.loadItems(localParents)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            println("Category sync failed: ${e.message}")
        }
        return localParents
    }

    private suspend fun loadParentCategories(route: String, params: Map<String, String?>, forceRefresh: Boolean): List<CategoryParent> {
        if (forceRefresh) {
            return fetchAndSyncCategories(route, params)
        }

        val cachedCategories = categoriesCacheDataSource.getItems()
        // An empty cache counts as a miss, so an empty category list goes to local storage on
        // every call.
        if (cachedCategories.isNotEmpty()) {
            return cachedCategories
        } else {
            val parentCategories = getCategories(route, params)
            categoriesCacheDataSource.loadItems(parentCategories)
            return parentCategories
        }
    }

    private suspend fun getCategories(route: String, params: Map<String, String?>): List<CategoryParent> {
        var localCategories = categoryLocalDataSource.getParents()

        if (localCategories.isNotEmpty()) {
            return localCategories
        } else {
            // The local list was empty here, so if the sync fails, an empty list is saved and
            // returned.
            localCategories = fetchAndSyncCategories(route, params)
            categoryLocalDataSource.saveCategories(localCategories)
            return localCategories
        }
    }

    fun updateParentOfChild(updatedChild: CategoryChild) {
        val cachedCategories = categoriesCacheDataSource.getItems()
        // Only cached parents are searched, and the first parent with a child of the same title
        // wins, so an empty cache always leads to the not-found branch.
        val matchedParent = cachedCategories.firstOrNull { parent ->
            parent.childs.any { it.title == updatedChild.title }
        }

        if (matchedParent != null) {
            matchedParent.updatedAt = TimeUtils.getCurrentDate()
            categoryLocalDataSource.saveParent(matchedParent)
            categoriesCacheDataSource.reset()
        } else {
            println("CategoryParent not found.")
        }
    }

}
