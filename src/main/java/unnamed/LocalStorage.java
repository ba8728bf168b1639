/*
 * Declares a string-keyed cache: lookup, readiness check, membership test, and storing a string
 * with a long and metadata.
 */
package unnamed;

public interface LocalStorage {
    CacheEntry getCache(String str);

    boolean isReady();

    boolean contains(String str);

    void put(String str, String str2, long j, EntryMetadata metadata);
}
