/*
 * Wraps one object in a one-element list built by Arrays2.
 */
package unnamed;

import java.util.List;

public abstract class ListHelper {

    public static List asList(Object object) {
        return Arrays2.asList(new Object[]{object});
    }
}
