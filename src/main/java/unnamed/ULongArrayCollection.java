/*
 * Read-only Collection view over a long array whose elements are exposed as UnsignedLong boxes.
 * Instance methods delegate to static helpers that take the raw array, so the same logic serves
 * callers holding only the long[]. Every mutating Collection method throws
 * UnsupportedOperationException. setAt still writes straight into an array, and since the
 * constructor keeps the given array rather than a copy, such writes show through any wrapper over
 * it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ULongArrayCollection implements Collection, IteratorMarker {
   /**
    * The wrapped array itself; unbox returns this same reference.
    */
   public final long[] storage;

   public ULongArrayCollection(long[] storage) {
      this.storage = storage;
   }

   public static final ULongArrayCollection box(long[] storage) {
      return new ULongArrayCollection(storage);
   }

   /**
    * Builds a zero-filled array of the given length, and a negative size throws
    * NegativeArraySizeException.
    */
   public static long[] ofSize(int size) {
      return checkedStorage(new long[size]);
   }

   @Override
   public boolean add(Object element) {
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
   public final boolean contains(Object obj) {
      // Anything that is not an UnsignedLong, null included, is reported as absent without
      // touching the array.
      return obj instanceof UnsignedLong && containsValue(((UnsignedLong) obj).unbox());
   }

   @Override
   public boolean containsAll(Collection elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      return storageContainsAll(this.storage, elements);
   }

   public boolean containsValue(long value) {
      return storageContains(this.storage, value);
   }

   @Override
   public boolean equals(Object obj) {
      return storageEquals(this.storage, obj);
   }

   @Override
   public int hashCode() {
      return storageHashCode(this.storage);
   }

   @Override
   public boolean isEmpty() {
      return storageIsEmpty(this.storage);
   }

   @Override
   public Iterator iterator() {
      return storageIterator(this.storage);
   }

   @Override
   public String toString() {
      return storageToString(this.storage);
   }

   public static final class ULongArrayIterator implements Iterator, IteratorMarker {
      public final long[] array;
      /**
       * Next position to read, starting at 0 and ending at the array length.
       */
      public int index;

      public ULongArrayIterator(long[] jArr) {
         Intrinsics.checkNotNullParameter(jArr, "array");
         this.array = jArr;
      }

      @Override
      public boolean hasNext() {
         return this.index < this.array.length;
      }

      @Override
      public void remove() {
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }

      @Override
      public Object next() {
         // Boxes each value from nextULong, so iteration yields UnsignedLong objects.
         return UnsignedLong.box(nextULong());
      }

      public long nextULong() {
         int i = this.index;
         long[] jArr = this.array;
         if (i < jArr.length) {
            this.index = i + 1;
            return UnsignedLong.fromLong(jArr[i]);
         }
         // Past the end, the exception message is the current index, for example "3" for a
         // three-element array.
         throw new NoSuchElementException(String.valueOf(this.index));
      }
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

   @Override
   public Object[] toArray() {
      return CollectionToArray.toArray(this);
   }

   @Override
   public Object[] toArray(Object[] array) {
      Intrinsics.checkNotNullParameter(array, "array");
      return CollectionToArray.toArray(this, array);
   }

   public static boolean storageContains(long[] jArr, long j) {
      return ArraysJVM.contains(jArr, j);
   }

   public static boolean storageContainsAll(long[] jArr, Collection elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      // An empty argument collection is contained trivially. Otherwise, any element that is not an
      // UnsignedLong or is not found in the array returns false at once.
      if (!elements.isEmpty()) {
         for (Object element : elements) {
            if (!(element instanceof UnsignedLong) || !ArraysJVM.contains(jArr, ((UnsignedLong) element).unbox())) {
               return false;
            }
         }
      }
      return true;
   }

   public static boolean storageEquals(long[] jArr, Object obj) {
      // Only another ULongArrayCollection can be equal, and the two backing arrays are compared
      // with Intrinsics.areEqual.
      return (obj instanceof ULongArrayCollection) && Intrinsics.areEqual(jArr, ((ULongArrayCollection) obj).unbox());
   }

   public static final long getAt(long[] jArr, int i) {
      return UnsignedLong.fromLong(jArr[i]);
   }

   public static int storageSize(long[] jArr) {
      return jArr.length;
   }

   public static int storageHashCode(long[] jArr) {
      // The hash depends on the array contents, through Arrays.hashCode.
      return Arrays.hashCode(jArr);
   }

   public static boolean storageIsEmpty(long[] jArr) {
      return jArr.length == 0;
   }

   public static Iterator storageIterator(long[] jArr) {
      return new ULongArrayIterator(jArr);
   }

   public static final void setAt(long[] jArr, int i, long j) {
      // Stores the raw long as given, unlike getAt, which passes the read value through
      // UnsignedLong.fromLong.
      jArr[i] = j;
   }

   public static String storageToString(long[] jArr) {
      // For an array holding 1 and 2, this gives "ULongArray(storage=[1, 2])".
      return "ULongArray(storage=" + Arrays.toString(jArr) + ")";
   }

   public static long[] checkedStorage(long[] jArr) {
      Intrinsics.checkNotNullParameter(jArr, "storage");
      return jArr;
   }

   public int getSize() {
      return storageSize(this.storage);
   }

   @Override
   public int size() {
      return getSize();
   }

   public final long[] unbox() {
      return this.storage;
   }
}
