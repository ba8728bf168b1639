/*
 * Adapts ArrayLikeSerializer to java.util.Collection values: the iterator and builderSize hooks
 * cast the value to Collection and delegate to its iterator() and size().
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

public abstract class CollectionSerializer extends ArrayLikeSerializer {

    public CollectionSerializer(KSerializer element) {
        super(element, null);
        Intrinsics.checkNotNullParameter(element, "element");
    }

    @Override
    public Iterator iterator(Object obj) {
        // A value that is not a Collection fails here with a ClassCastException.
        return collectionIterator((Collection) obj);
    }

    @Override
    public int builderSize(Object obj) {
        return collectionSize((Collection) obj);
    }

    /**
     * Both helpers reject a null receiver through Intrinsics before they delegate.
     */
    public Iterator collectionIterator(Collection collectionIterator) {
        Intrinsics.checkNotNullParameter(collectionIterator, "<this>");
        return collectionIterator.iterator();
    }

    public int collectionSize(Collection collectionSize) {
        Intrinsics.checkNotNullParameter(collectionSize, "<this>");
        return collectionSize.size();
    }
}
