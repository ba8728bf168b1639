package unnamed

import com.dralarix.database.model.collection.Collection

/**
 * The collections kept in memory for CollectionRepository3; empty until saved, and again after clear.
 */
interface CollectionsCacheDataSource {
    fun getCollections(): List<Collection>?

    fun saveCollections(collections: List<Collection>)

    fun clear()
}

class CollectionsCacheDataSourceImpl : CollectionsCacheDataSource {
    private var collections: List<Collection>? = emptyList()

    override fun getCollections() = collections

    override fun saveCollections(collections: List<Collection>) {
        this.collections = collections
    }

    override fun clear() {
        collections = emptyList()
    }
}
