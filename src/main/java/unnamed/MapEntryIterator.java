/*
 * Adapts an untyped iterator into one of map entries by casting each element to Map.Entry; hasNext
 * and remove pass straight through to the wrapped iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class MapEntryIterator implements Iterator<Map.Entry<Object, Object>> {

    public Iterator<?> iterator;

    public MapEntryIterator(Iterator<?> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Map.Entry<Object, Object> next() {
        // An element that is not a Map.Entry fails here with ClassCastException.
        Map.Entry entry = (Map.Entry) iterator.next();
        // The value is read but not used.
        entry.getValue();
        return entry;
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
