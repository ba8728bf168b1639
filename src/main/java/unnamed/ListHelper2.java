package unnamed;

import java.util.List;

/** Static utility methods pertaining to {@link List} instances. */
public abstract class ListHelper2 {

    /**
     * Returns a list containing only the specified object.
     *
     * @param element the sole element that the list should contain
     * @return a one-element list containing {@code element}
     */
    public static List singletonList(Object element) {
        // The array is made per call and holds only element, which may be null.
        return Arrays2.asList(new Object[]{element});
    }
}
