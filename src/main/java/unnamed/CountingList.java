package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A thread-safe list. <b>Not</b> a concurrent list, i.e. whole access is synchronized.
 */
public final class CountingList implements Iterable<Object> {

    /**
     * Guards all state. The list and set are replaced as a whole on every change, never edited in
     * place.
     */
    public final Object lock = new Object();
    /**
     * Item to occurrence count. An item has an entry only while it occurs at least once.
     */
    public final Map<Object, Integer> counts = new HashMap<>();

    public Set<Object> uniqueItems = Collections.emptySet();
    public List<Object> items = Collections.emptyList();

    /**
     * Adds an item.
     */
    public void add(Object item) {
        synchronized (lock) {
            // Copy-on-write, so iterators and sets already handed out stay fixed snapshots. Each
            // add costs a copy of the whole list.
            List<Object> newList = new ArrayList<>(items);
            newList.add(item);
            items = Collections.unmodifiableList(newList);

            final Integer countInteger = counts.get(item);
            // The unique set changes only when an item goes from zero occurrences to one.
            if (countInteger == null) {
                Set<Object> newUniqueItems = new HashSet<>(uniqueItems);
                newUniqueItems.add(item);
                uniqueItems = Collections.unmodifiableSet(newUniqueItems);
            }

            counts.put(item, countInteger != null ? countInteger + 1 : 1);
        }
    }

    /**
     * Gets the number of occurrences of this item present in the list.
     */
    public int getCount(Object item) {
        synchronized (lock) {
            return counts.containsKey(item) ? counts.get(item) : 0;
        }
    }

    /**
     * Removes one occurrence of an item.
     */
    public void remove(Object item) {
        synchronized (lock) {
            final Integer countInteger = counts.get(item);
            // Removing an item that is not present does nothing.
            if (countInteger == null) return;

            final List<Object> newList = new ArrayList<>(items);
            // List.remove(Object) drops the first element that is equal to the item.
            newList.remove(item);
            items = Collections.unmodifiableList(newList);

            // The item leaves the unique set only with its last occurrence.
            if (countInteger == 1) {
                counts.remove(item);
                Set<Object> newUniqueItems = new HashSet<>(uniqueItems);
                newUniqueItems.remove(item);
                uniqueItems = Collections.unmodifiableSet(newUniqueItems);
            } else {
                counts.put(item, countInteger - 1);
            }

        }
    }

    /**
     * This iterator is backed by a copy of the underlying list, and thus will not reflect
     * any changes.
     *
     * @return An {@link Iterator} of items present in the list.
     */
    @Override
    public Iterator<Object> iterator() {
        synchronized (lock) {
            return items.iterator();
        }
    }

    /**
     * @return An unmodifiable set of unique items present in the list.
     */
    public Set<Object> getUniqueItems() {
        synchronized (lock) {
            return uniqueItems;
        }
    }
}
