package unnamed

import com.dralarix.database.db.NotificationDB
import com.dralarix.database.model.category.CategoryParent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationRepository(notificationDB: NotificationDB) : NotificationDataSource {
    private val dao = notificationDB.p()


    override suspend fun updateNotification(id: String) {
        withContext(Dispatchers.IO) { dao.updateNotification(id) }
    }

    override suspend fun getAllNotifications(): Any? {
        // The DAO result is written inside the IO block and read only after withContext returns.
        var d: Any? = null
        withContext(Dispatchers.IO) { d = dao.getAllNotifications() }
        return d
    }

    override suspend fun insertNotifications(notifications: List<Notification>) {
        withContext(Dispatchers.IO) { dao.insertNotifications(notifications) }
    }

    override suspend fun addCategory(parent: CategoryParent) {
        withContext(Dispatchers.IO) { dao.addCategory(parent) }
    }

    /**
     * Not suspending and no dispatcher switch, so the DAO call runs on the caller's thread.
     */
    override fun updateCategory(updateCategoryParent: CategoryParent) {
        dao.updateCategory(updateCategoryParent)
    }

    override suspend fun saveCategory(parent: CategoryParent) {
        withContext(Dispatchers.IO) {
            // Only childs, imageDevice and title reach the DAO; other fields of parent are not
            // passed by this call.
            val childs = parent.childs
            val image = parent.imageDevice
            val title = parent.title
            dao.saveCategory(childs, image, title)
        }
    }
}
