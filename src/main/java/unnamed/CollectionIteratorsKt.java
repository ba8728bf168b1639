/*
 * Adapts an IndexedList for iteration in two forms: a primitive IntIterator that reads elements
 * with intAt, and a read-only Iterator that reads them with valueAt. Each returned iterator keeps
 * its own cursor, starting at 0. It reads the element at the cursor and then advances it. It asks
 * the list for its size on every hasNext call, so a change in size is seen.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public abstract class CollectionIteratorsKt {
    public static final IntIterator asSequence(final IndexedList list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return new IntIterator() {
            public int index;

            @Override
            public int nextInt() {
                IndexedList indexedList = list;
                // Post-increment: the first call reads index 0 and leaves the cursor at 1.
                int i = this.index;
                this.index = i + 1;
                return indexedList.intAt(i);
            }

            @Override // java.util.Iterator
            public boolean hasNext() {
                return this.index < list.size();
            }
        };
    }

    public static final Iterator asIterator(final IndexedList list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return new Iterator<Object>() {
            public int index;

            @Override // java.util.Iterator
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            @Override // java.util.Iterator
            public boolean hasNext() {
                return this.index < list.size();
            }

            @Override // java.util.Iterator
            public Object next() {
                IndexedList indexedList = list;
                int index = this.index;
                this.index = index + 1;
                return indexedList.valueAt(index);
            }
        };
    }
}
