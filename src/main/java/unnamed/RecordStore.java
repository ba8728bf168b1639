/*
 * Closeable contract for a store of items keyed by Item2, covering metadata, length, writability,
 * lookup, clearing, release and a version number.
 */
package unnamed;

import java.io.Closeable;

public interface RecordStore extends Closeable {

    Iterable metadata(Item2 itemId);

    void clear(Item2 itemId, long value);

    boolean writable(Item2 itemId);

    int version();

    StoredItem get(Item2 itemId, ItemData metadata);

    void release(Iterable itemIds);

    void clearMulti(Iterable itemIds);

    long length(Item2 itemId);

    Iterable allItems();
}
