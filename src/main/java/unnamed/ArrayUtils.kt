package unnamed

import java.util.Arrays

object ArrayUtils {

    // Creates an array of nulls with the same component type as the reference array.
    @Suppress("UNCHECKED_CAST")
    fun <T> newArrayLike(reference: Array<T>, size: Int): Array<T> {
        // Uses the runtime component type, so a String array yields a String array and the cast
        // holds.
        return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size)
                as Array<T>
    }

    fun deepHash(array: Array<*>?): Int {
        return Arrays.deepHashCode(array)
    }

    fun checkToIndex(toIndex: Int, size: Int) {
        // toIndex equal to size is accepted as an exclusive end bound.
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }
}
