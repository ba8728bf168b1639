/*
 * Builds a one-item list by putting the element in a new one-slot array and passing it to
 * Arrays2.asList.
 */
package unnamed;

import java.util.List;

public abstract class SingletonListKt {
    public static List listOf(Object element) {
        return Arrays2.asList(new Object[]{element});
    }
}
