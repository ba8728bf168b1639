/*
 * Declares suspend operations on stored collections: single and bulk inserts, delete and lookup by
 * id or owner, and two update forms, one taking a whole object and one taking each column
 * separately with the row's id last.
 */
package unnamed

import com.dralarix.database.model.collection.Collection
import com.dralarix.database.model.post.Post
import com.dralarix.database.model.user.User
import java.util.Date

interface CollectionDao {
    suspend fun insert(collection: Collection)

    suspend fun deleteById(id: Long)

    suspend fun update(collection: Collection)

    suspend fun updateUpdatedAt(id: Long, date: Date)

    suspend fun updateCollection(
        title: String, slug: String, isPrivate: Boolean, userId: Long, user: User,
        countItems: Int, latest: List<Post>, createdAt: Date, id: Long
    )

    suspend fun insertList(collections: List<Collection>)

    suspend fun getByUserId(userId: Long): List<Collection>
}
