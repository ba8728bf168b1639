/*
 * Stores and reads Collection rows through the DAO taken from notificationDB, as the
 * CollectionLocalDataSource implementation. Most methods switch to Dispatchers.IO with withContext
 * and suspend until the DAO call ends. updateCollection instead calls the DAO on the caller's
 * dispatcher, and updateCollectionTime launches its own coroutine and returns at once.
 */
package unnamed

import com.dralarix.database.db.NotificationDB
import com.dralarix.database.model.collection.Collection
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionRepositoryImpl(notificationDB: NotificationDB) : CollectionLocalDataSource {
    private val dao = notificationDB.getCollectionDao()

    override suspend fun insertCollection(item: Collection) {
        withContext(Dispatchers.IO) {
            dao.insert(item)
        }
    }

    override suspend fun deleteCollection(id: Long) {
        // withContext waits for the delete, so it finishes before return and its errors reach
        // the caller.
        withContext(Dispatchers.IO) {
            dao.deleteById(id)
        }
    }

    /**
     * Runs the DAO update on whatever dispatcher the caller is using, with no switch to IO.
     */
    override suspend fun updateCollection(item: Collection) {
        dao.update(item)
    }

    /**
     * Passes each field separately, so the row matched by item.id is updated field by field.
     */
    override suspend fun editCollection(item: Collection) {
        withContext(Dispatchers.IO) {
            dao.updateCollection(
                title = item.title,
                slug = item.slug,
                isPrivate = item.isPrivate,
                userId = item.userId,
                user = item.user,
                countItems = item.countItems,
                latest = item.latest,
                createdAt = item.createdAt,
                id = item.id
            )
        }
    }

    /**
     * The emptyList value is only a placeholder, because withContext suspends until the IO block
     * has set item to the DAO result.
     */
    override suspend fun getCollections(userId: Long): List<Collection> {
        var item: List<Collection> = emptyList()

        withContext(Dispatchers.IO) {
            item = dao.getByUserId(userId)
        }
        return item
    }

    override suspend fun insertCollections(items: List<Collection>) {
        // Returns after the insert finishes. Failures are reported back.
        withContext(Dispatchers.IO) {
            dao.insertList(items)
        }
    }

    /**
     * This is not a suspend function: it starts a new coroutine in a fresh IO scope and returns
     * before the write runs, so the caller cannot wait for it or catch its errors.
     */
    override fun updateCollectionTime(id: Long, time: Date) {
        CoroutineScope(Dispatchers.IO).launch {
            dao.updateUpdatedAt(id, time)
        }
    }

}
