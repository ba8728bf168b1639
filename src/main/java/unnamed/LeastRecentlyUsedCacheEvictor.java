/*
 * Keeps a cache under maxBytes by tracking each span in a set ordered by last touch time and
 * removing the oldest spans while the total is too large. The cache reports spans added, removed
 * and touched. The eviction loop only makes progress if cache.removeSpan leads to onSpanRemoved
 * for that span, which shrinks currentSize and the set.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheEvictor;

import java.util.TreeSet;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
    public final TreeSet<CacheSpan> spans;
    public final long maxBytes;

    /**
     * Sum of the lengths of all spans currently in the set.
     */
    public long currentSize;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
        this.spans = new TreeSet<>((first, second) -> compareSpans(first, second));
    }

    // Oldest touched span first; ties fall back to the span's own ordering.
    public static int compareSpans(CacheSpan cacheSpan, CacheSpan cacheSpan2) {
        long lastTouch = cacheSpan.lastTouchTimestamp;
        long otherLastTouch = cacheSpan2.lastTouchTimestamp;
        if (lastTouch - otherLastTouch == 0L) {
            return cacheSpan.compareTo(cacheSpan2);
        }
        return lastTouch < otherLastTouch ? -1 : 1;
    }

    @Override
    public void onStartFile(Cache cache, String key, long position, long length) {
        // A length of -1 means the size is unknown, so no space is reserved ahead. Eviction then
        // waits for onSpanAdded.
        if (length != -1) {
            evictCache(cache, length);
        }
    }

    @Override
    public void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        // The new span carries a fresh timestamp, so replacing the old one moves the data to the
        // newest end of the order.
        onSpanRemoved(cache, oldSpan);
        onSpanAdded(cache, newSpan);
    }

    @Override
    public void onCacheInitialized() {
    }

    @Override
    public boolean requiresCacheSpanTouches() {
        // Returning true makes the cache report reads through onSpanTouched, which is what keeps
        // the order least recently used.
        return true;
    }

    @Override
    public void onSpanAdded(Cache cache, CacheSpan cacheSpan) {
        this.spans.add(cacheSpan);
        this.currentSize += cacheSpan.length;
        // For example, with maxBytes 100 and currentSize 80, adding a 30-byte span gives 110, so
        // the oldest spans are removed until the total is 100 or less.
        evictCache(cache, 0L);
    }

    @Override
    public void onSpanRemoved(Cache cache, CacheSpan cacheSpan) {
        this.spans.remove(cacheSpan);
        this.currentSize -= cacheSpan.length;
    }

    // Removes least recently used spans until the extra bytes fit under the limit.
    public final void evictCache(Cache cache, long requiredBytes) {
        while (this.currentSize + requiredBytes > this.maxBytes && !this.spans.isEmpty()) {
            cache.removeSpan((CacheSpan) this.spans.first());
        }
    }
}
