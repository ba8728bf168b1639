/*
 * Immutable multimap built from key-to-collection entries. fromMap copies each value collection,
 * sorted when a value comparator is given, drops empty ones and sums the remaining sizes. Lookups
 * go through the frozen map, with one shared empty collection for absent keys. The entries view is
 * created on first use and then reused. The nested Builder orders entries by the key comparator
 * before handing them to fromMap.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

/**
 * 不可变的Multimap实现；提供值比较器时，每个key对应的值集合按该比较器排序，空的值集合不会被保存。
 */
public class SortedValueMultimap extends FrozenMultimap implements SortedMultimap {

	/**
	 * key不存在时返回的空值集合
	 */
	public final transient FrozenCollection emptySet;
	/**
	 * {@link #entries()}视图的缓存
	 */
	public transient FrozenCollection entriesCache;

	public SortedValueMultimap(FrozenMap map, int size, Comparator comparator) {
		super(map, size);
		// The empty collection uses the same comparator, so absent keys return the same kind of
		// collection as present ones: a list without a comparator, a sorted set with one.
		this.emptySet = emptyValueSet(comparator);
	}

	public static FrozenCollection emptyValueSet(Comparator comparator) {
		return comparator == null ? FrozenCollection.emptyList() : FrozenSortedSet.emptySorted(comparator);
	}

	public static SortedValueMultimap fromMap(Collection entries, Comparator comparator) {
		if (entries.isEmpty()) {
			// Empty input returns the shared EmptyImmutableMultimap instance instead of a new
			// object.
			return emptyMultimap();
		}
		FrozenMap.Builder map = new FrozenMap.Builder(entries.size());
		int totalSize = 0;
		for (Map.Entry entry : (Collection<Map.Entry>) entries) {
			final Object key = entry.getKey();
			final Collection values = (Collection) entry.getValue();
			FrozenCollection valueSet = valueSetOf(comparator, values);
			// 所有的列表都不能为空
			if (!valueSet.isEmpty()) {
				// A key whose values are empty is not stored and adds nothing to the size. For
				// example, entries a:[3, 1] and b:[] give one key and a size of 2.
				map.put(key, valueSet);
				totalSize += valueSet.size();
			}
		}
		// totalSize counts values, not keys, and is passed to the superclass as the multimap's
		// size.
		return new SortedValueMultimap(map.build(), totalSize, comparator);
	}

	public static SortedValueMultimap emptyMultimap() {
		return EmptyImmutableMultimap.INSTANCE;
	}

	public static FrozenCollection valueSetOf(Comparator comparator, Collection values) {
		return comparator == null ? FrozenCollection.copyOf(values) : FrozenSortedSet.copyOfSorted(comparator, values);
	}

	@Override
	public FrozenCollection entries() {
		FrozenCollection result = entriesCache;
		if (result == null) {
			// Created on the first call and returned unchanged on every later call.
			entriesCache = result = new EntryView(this);
		}
		return result;
	}

	@Override
	public FrozenCollection get(Object key) {
		// A missing key yields emptySet, so callers get an empty collection rather than null.
		return (FrozenCollection) NullSafe.orDefault((FrozenCollection) map.get(key), emptySet);
	}

	public static final class Builder extends FrozenMultimap.Builder {
		/**
		 * 为每个key创建存放值的集合
		 */
		@Override
		public Collection createCollection() {
			return CollectionFactories.newEmptySet();
		}

		public SortedValueMultimap build() {
			Collection entries = map.entrySet();
			// valueComparator, passed below, orders the contents of each value collection
			// separately from this key ordering.
			if (comparator != null) {// 对key进行排序
				// Entries are put in the comparator's order before the map is
				// built.
				entries = Orderings.from(comparator).sortedCopy(entries);
			}
			return SortedValueMultimap.fromMap(entries, valueComparator);
		}

	}

	public static final class EntryView extends FrozenCollection {

		public final transient SortedValueMultimap multimap;

		public EntryView(SortedValueMultimap multimap) {
			this.multimap = multimap;
		}

		@Override
		public boolean contains(Object o) {
			if (o instanceof Map.Entry) {
				final Map.Entry entry = (Map.Entry) o;
				// Objects that are not Map.Entry return false; entries are checked against the
				// multimap itself rather than by iterating.
				return multimap.containsEntry(entry.getKey(), entry.getValue());
			}
			return false;
		}

		@Override
		public boolean isPartialView() {
			return false;
		}

		@Override
		public UnmodifiableEntryIterator entryIterator() {
			return multimap.entryIterator();
		}

		@Override
		public Iterator iterator() {
			return entryIterator();
		}

		@Override
		public int size() {
			// Reports the multimap's total value count, which is the totalSize summed in fromMap.
			return multimap.size();
		}
	}
}
