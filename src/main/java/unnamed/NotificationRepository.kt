/*
 * Serves notification pages from the network and keeps category parents in a local database.
 * getNotifications goes through apiCall on the shared notification list service with no extra
 * query values, while the suspending DAO methods move their work onto Dispatchers.IO; saveParent
 * is the exception and runs dao.update on whichever thread calls it.
 */
package unnamed

import com.dralarix.database.db.NotificationDB
import com.dralarix.database.model.category.CategoryParent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dralarix.android.data.model.notification.NotificationListResponse

class NotificationRepository(notificationDB: NotificationDB) : BaseApiCaller(), NotificationDataSource {
    private val dao = notificationDB.getCategoryDao()
    private val service = ClientProvider.notificationListService

    /** One page of the notification list at url. */
    suspend fun getNotifications(url: String): NotificationListResponse =
        apiCall { service.fetchNotifications(url, emptyMap()) }


    override suspend fun deleteParentByTitle(title: String) {
        withContext(Dispatchers.IO) { dao.deleteByTitle(title) }
    }

    override suspend fun getParents(): List<CategoryParent> {
        var parents: List<CategoryParent> = emptyList()
        // The list leaves the IO block through the captured var, so it stays empty only when
        // getAll returns nothing; an exception propagates instead.
        withContext(Dispatchers.IO) { parents = dao.getAll() }
        return parents
    }

    override suspend fun saveCategories(parents: List<CategoryParent>) {
        withContext(Dispatchers.IO) { dao.insertAll(parents) }
    }

    override suspend fun insertParent(parent: CategoryParent) {
        withContext(Dispatchers.IO) { dao.insert(parent) }
    }

    override fun saveParent(parent: CategoryParent) {
        dao.update(parent)
    }

    override suspend fun updateParent(parent: CategoryParent) {
        withContext(Dispatchers.IO) {
            // The row of parent's title takes its childs, imageDevice and updatedAt.
            dao.update(parent)
        }
    }
}
