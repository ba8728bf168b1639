/*
 * Puts the object in a one-element array and passes it to Arrays2.asList.
 */
package unnamed;

import java.util.List;

public abstract class SingletonListFactory {
    public static List of(Object obj) {
        return Arrays2.asList(new Object[]{obj});
    }
}
