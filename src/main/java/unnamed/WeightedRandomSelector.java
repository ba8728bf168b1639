/*
 * Picks one WeightedItem from a list. It skips items whose key or group is cooling down, then
 * chooses at random, in proportion to weight, among the items of the lowest group number.
 * Cooldowns are expiry times on the elapsedRealtime clock, kept in two maps, set by applyCooldown
 * and pruned on every filter. A pick made for a given candidate set is cached, so that set gets
 * the same answer until reset.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class WeightedRandomSelector {
    // Remembers the pick made for a given set of equally ranked candidates (key and weight pairs).
    public final Map<List<Pair<Object, Integer>>, WeightedItem> selectionCache = new HashMap<>();
    public final Random random;

    /**
     * Maps an item key to the elapsedRealtime millisecond at which its cooldown ends.
     */
    public final Map<Object, Long> keyCooldowns = new HashMap<>();

    /**
     * Maps a group number to its cooldown end. Items in group Integer.MIN_VALUE never add an entry
     * here.
     */
    public final Map<Object, Long> groupCooldowns = new HashMap<>();

    public final List<WeightedItem> filterAvailable(List<WeightedItem> list) {
        long now = SystemClock.elapsedRealtime();
        removeExpired(now, this.keyCooldowns);
        removeExpired(now, this.groupCooldowns);
        ArrayList<WeightedItem> available = new ArrayList<>();
        for (WeightedItem item : list) {
            // An item is excluded when either its key or its group is cooling down.
            if (!this.keyCooldowns.containsKey(item.key) && !this.groupCooldowns.containsKey(Integer.valueOf(item.group))) {
                available.add(item);
            }
        }
        return available;
    }

    public static int compareItems(WeightedItem first, WeightedItem second) {
        int compare = Integer.compare(first.group, second.group);
        return compare == 0 ? first.key.compareTo(second.key) : compare;
    }

    public static int countGroups(List<WeightedItem> list) {
        Set<Integer> groups = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            groups.add(Integer.valueOf(list.get(i).group));
        }
        return groups.size();
    }

    /**
     * Keys are collected first and removed afterwards, because removing from the map while
     * iterating its entry set would fail. An expiry equal to now counts as expired.
     */
    public static void removeExpired(long now, Map<Object, Long> map) {
        ArrayList<Object> expired = new ArrayList<>();
        for (Map.Entry<Object, Long> entry : map.entrySet()) {
            if (entry.getValue().longValue() <= now) {
                expired.add(entry.getKey());
            }
        }
        Iterator<Object> it = expired.iterator();
        while (it.hasNext()) {
            map.remove(it.next());
        }
    }

    public final WeightedItem pickWeighted(List<WeightedItem> list) {
        int totalWeight = 0;
        for (WeightedItem item : list) {
            totalWeight += item.weight;
        }
        // For weights 2, 3 and 5 the total is 10. Targets 0 to 1 pick the first item, 2 to 4 the
        // second and 5 to 9 the third. A total of zero or less makes nextInt throw.
        int target = this.random.nextInt(totalWeight);
        int weight = 0;
        for (WeightedItem item : list) {
            weight += item.weight;
            if (target < weight) {
                return item;
            }
        }
        return (WeightedItem) IterableHelper.last(list);
    }

    public static void extendCooldown(Object key, long until, Map<Object, Long> map) {
        // Keeps the later of the old and new expiry, so a shorter cooldown never cuts a running
        // one short. An existing 5000 with a new 3000 stays at 5000.
        if (map.containsKey(key)) {
            until = Math.max(until, ((Long) NullCheck.checkNotNull(map.get(key))).longValue());
        }
        map.put(key, Long.valueOf(until));
    }

    public int countAvailableGroups(List<WeightedItem> list) {
        Set<Integer> groups = new HashSet<>();
        Iterator<WeightedItem> it = filterAvailable(list).iterator();
        while (it.hasNext()) {
            groups.add(Integer.valueOf(it.next().group));
        }
        return groups.size();
    }

    public void applyCooldown(WeightedItem item, long durationMs) {
        long until = SystemClock.elapsedRealtime() + durationMs;
        extendCooldown(item.key, until, this.keyCooldowns);
        // Integer.MIN_VALUE marks an item with no group, so only its key cools down.
        if (item.group != Integer.MIN_VALUE) {
            extendCooldown(Integer.valueOf(item.group), until, this.groupCooldowns);
        }
    }

    public void reset() {
        this.keyCooldowns.clear();
        this.groupCooldowns.clear();
        this.selectionCache.clear();
    }

    public WeightedItem select(List<WeightedItem> list) {
        List<WeightedItem> available = filterAvailable(list);
        // With no available item this returns null, and with one it returns that item, without
        // random choice or caching.
        if (available.size() < 2) {
            return (WeightedItem) IterableHelper.first(available, null);
        }
        Collections.sort(available, (first, second) -> compareItems(first, second));
        List<Pair<Object, Integer>> candidates = new ArrayList<>();
        // Collects the leading run of items that share the lowest group. For groups 1, 2, 2 the
        // single group-1 item is returned directly. For 1, 1, 2 both group-1 items become
        // candidates. If every item shares one group, all of them are candidates.
        int group = available.get(0).group;
        Iterator<WeightedItem> it = available.iterator();
        while (it.hasNext()) {
            WeightedItem next = it.next();
            if (group != next.group) {
                if (candidates.size() == 1) {
                    return available.get(0);
                }
                break;
            }
            candidates.add(new Pair<>(next.key, Integer.valueOf(next.weight)));
        }
        // The cache key is the sorted list of key and weight pairs, compared with equals. The same
        // keys with a changed weight form a new key and get a fresh pick.
        WeightedItem picked = this.selectionCache.get(candidates);
        if (picked == null) {
            // The candidates are a prefix of the sorted list, so this sublist holds exactly the
            // items they describe.
            picked = pickWeighted(available.subList(0, candidates.size()));
            this.selectionCache.put(candidates, picked);
        }
        return picked;
    }

    public WeightedRandomSelector() {
        this(new Random());
    }

    public WeightedRandomSelector(Random random) {
        this.random = random;
    }
}
