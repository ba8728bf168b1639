/*
 * Collection callback whose invoke ignores its argument and does nothing.
 */
package unnamed

import com.dralarix.database.model.collection.Collection

object CollectionIgnoringAction : (Collection) -> Unit {

    override fun invoke(collection: Collection) {
        // not using
    }

}
