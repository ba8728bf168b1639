/*
 * Read-only Collection of unsigned ints backed by a plain int array. Instance methods forward to
 * static helpers that take the int[] directly, so the same logic also works on an unwrapped array.
 * Iteration goes through UIntArrayIterator, which boxes each value as a UInt. Collection's
 * mutators always throw, but the static set still writes into the array.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class UIntArray implements Collection, IteratorMarker {
    /**
     * Shared, not copied. The constructor and wrap keep the caller's array, so writes to it,
     * including through set, show up in this collection.
     */
    public final int[] storage;

    public UIntArray(int[] storage) {
        this.storage = storage;
    }

    public static final UIntArray wrap(int[] storage) {
        return new UIntArray(storage);
    }

    public static int[] allocate(int size) {
        // Returns a zero-filled array. A negative size throws NegativeArraySizeException.
        return requireStorage(new int[size]);
    }

    public static int[] requireStorage(int[] storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        return storage;
    }

    public static boolean containsIn(int[] arr, int element) {
        return ULongArrayKt.containsIn(arr, element);
    }

    public static boolean containsAllIn(int[] arr, Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // An empty argument counts as contained, even when the array itself is empty.
        if (elements.isEmpty()) {
            return true;
        }
        for (Object element : elements) {
            // Any element that isn't a UInt makes the result false. For example, a boxed Integer 5
            // fails even when 5 is stored.
            if (!(element instanceof UInt) || !ULongArrayKt.containsIn(arr, ((UInt) element).unboxImpl())) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsImpl(int[] arr, Object other) {
        if (!(other instanceof UIntArray)) {
            return false;
        }
        // Intrinsics.areEqual falls back to array equals, which compares references. Two wrappers
        // are equal only when they share one array, even if separate arrays hold the same numbers.
        return Intrinsics.areEqual(arr, ((UIntArray) other).getStorage());
    }

    public static int getSize(int[] arr) {
        return arr.length;
    }

    public static final int get(int[] arr, int index) {
        // An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        return UInt.constructorImpl(arr[index]);
    }

    public static int hashCode(int[] arr) {
        return Arrays.hashCode(arr);
    }

    public static boolean isEmpty(int[] arr) {
        return arr.length == 0;
    }

    public static Iterator iterator(int[] arr) {
        return new UIntArrayIterator(arr);
    }

    public static final void set(int[] arr, int index, int value) {
        // Writes straight into the shared array, even though the Collection mutators below refuse
        // changes.
        arr[index] = value;
    }

    @Override
    public String toString() {
        return toString(this.storage);
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof UInt)) {
            return false;
        }
        // Null and any non-UInt argument give false before any search is done.
        return containsValue(((UInt) element).unboxImpl());
    }

    @Override
    public boolean containsAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return containsAllIn(this.storage, elements);
    }

    public boolean containsValue(int element) {
        return containsIn(this.storage, element);
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(this.storage, other);
    }

    @Override
    public int hashCode() {
        return hashCode(this.storage);
    }

    @Override
    public boolean isEmpty() {
        return isEmpty(this.storage);
    }

    @Override
    public Iterator iterator() {
        return iterator(this.storage);
    }

    public int getSize() {
        return getSize(this.storage);
    }

    public final int[] getStorage() {
        return this.storage;
    }

    @Override
    public Object[] toArray() {
        // Builds the array by walking this collection through CollectionToArray, so elements come
        // out boxed.
        return CollectionToArray.toArray(this);
    }

    @Override
    public Object[] toArray(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return CollectionToArray.toArray(this, array);
    }

    public static String toString(int[] arr) {
        return "UIntArray(storage=" + Arrays.toString(arr) + ")";
    }

    @Override
    public int size() {
        // Returns the array length, which is 0 for an empty array.
        return getSize();
    }

    @Override
    public boolean add(Object obj) {
        // Each Collection mutator throws the same UnsupportedOperationException without touching
        // the array.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public static final class UIntArrayIterator implements Iterator, IteratorMarker {
        public final int[] array;
        /**
         * Starts at 0 and always holds the slot that the next call will return.
         */
        public int index;

        public UIntArrayIterator(int[] array) {
            Intrinsics.checkNotNullParameter(array, "array");
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            // For a three-element array this stays true while index is 0, 1 or 2.
            return this.index < this.array.length;
        }

        public int nextValue() {
            // Reading past the end throws with the index as the message. For a three-element array
            // the fourth call gives "3".
            if (this.index >= this.array.length) {
                throw new NoSuchElementException(String.valueOf(this.index));
            }
            // The index advances before the read, so index - 1 is the slot being returned.
            this.index++;
            return UInt.constructorImpl(this.array[this.index - 1]);
        }

        @Override
        public Object next() {
            // Boxes to meet the untyped Iterator contract. nextValue gives the unboxed int to
            // callers that want it.
            return UInt.boxImpl(nextValue());
        }

        @Override
        public void remove() {
            // Removal is refused because the backing array has a fixed length.
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
