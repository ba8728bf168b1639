/*
 * Null checks and copies for generic arrays. requireAllNotNull and requireAllNotNullUpTo pass each
 * slot to requireNotNullAt, so the first null stops the walk and its index goes into the
 * exception. copyOfRange checks the range, then copies into the placeholder, growing it through
 * copyOf when it is too short.
 */
package unnamed;

public abstract class ArrayHelpersKt {
    public static final <T> T requireNotNullAt(T t, int index) {
        if (t == null) {
            throw new NullPointerException("at index " + index);
        }
        return t;
    }

    public static final <T> T[] requireAllNotNull(T... arr) {
        requireAllNotNullUpTo(arr, arr.length);
        return arr;
    }

    public static final <T> T[] requireAllNotNullUpTo(T[] arr, int sizeToCheck) {
        for (int i = 0; i < sizeToCheck; i++) {
            requireNotNullAt(arr[i], i);
        }
        return arr;
    }

    public static final <T> T[] copyOf(T[] original, int newSize) {
        return (T[]) ((Object[]) CollectionFactories.newArrayOfSameType(original, newSize));
    }

    // Copies length elements starting at offset into placeholder, or into a new array when it is too small
    public static final <T> T[] copyOfRange(T[] original, int offset, int length, T[] placeholder) {
        // Throws before anything is copied if the span from offset to offset + length does not fit
        // inside original.
        IndexChecks.checkPositionIndexes(offset, offset + length, original.length);
        if (placeholder.length < length) {
            placeholder = copyOf(placeholder, length);
        } else if (placeholder.length > length) {
            // Example: length 2 into a size-4 placeholder sets index 2 to null and leaves index 3
            // as it was.
            placeholder[length] = null;
        }
        System.arraycopy(original, offset, placeholder, 0, length);
        return placeholder;
    }
}
