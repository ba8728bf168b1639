package unnamed;

import java.util.Iterator;

/**
 * Keys with an associated lookup function.
 *
 * @param <Key> key of lookup
 * @param <Value> value in return of lookup
 */
public interface LookupIterable<Key, Value> {
    /**
     * Returns an iterator over the keys available to the lookup function.
     *
     * @return iterator of keys of lookup function
     */
    Iterator<Key> keyIterator();

    /**
     * Returns the value associated with the key.
     *
     * @param key key
     * @return associated value
     */
    Value lookup(Key key);
}
