/*
 * Suspend reads and writes of stored collections by id or by owner's user id; updateCollectionTime
 * alone does not suspend, so it needs no coroutine to call.
 */
package unnamed

import com.dralarix.database.model.collection.Collection
import java.util.Date

/**
 * The collections stored in the local database (implemented by CollectionRepositoryImpl).
 */
interface CollectionLocalDataSource {
    suspend fun insertCollection(item: Collection)

    suspend fun deleteCollection(id: Long)

    suspend fun updateCollection(item: Collection)

    suspend fun editCollection(item: Collection)

    suspend fun getCollections(userId: Long): List<Collection>

    suspend fun insertCollections(items: List<Collection>)

    fun updateCollectionTime(id: Long, time: Date)
}
