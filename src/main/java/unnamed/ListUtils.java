/*
 * Builds a fixed-size one-element list backed by an array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class ListUtils {
    public static List singletonList(Object o) {
        return Arrays.asList(new Object[]{o});
    }
}
