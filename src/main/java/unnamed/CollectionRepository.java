/*
 * Declares storage operations for collections. All but one are coroutine-style calls that take a
 * Continuation and return Object; updateCollectionDate is a plain call with no result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import com.dralarix.database.model.collection.Collection;

import java.util.Date;
import java.util.List;

public interface CollectionRepository {

    Object getCollectionById(long collectionId, Continuation continuation);

    Object insertCollection(Collection collection, Continuation continuation);

    Object insertCollections(List collectionList, Continuation continuation);

    /**
     * The only non-suspending member: it returns nothing, so callers cannot await or observe when
     * it finishes.
     */
    void updateCollectionDate(long collectionId , Date date);

    Object updateCollection(Collection collection, Continuation continuation);

    Object deleteCollection(Collection collection, Continuation continuation);

    Object deleteCollectionById(long collectionId, Continuation continuation);

}
