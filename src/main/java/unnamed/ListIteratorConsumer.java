/*
 * Callback that receives a ListIterator and returns nothing.
 */
package unnamed;

import java.util.ListIterator;

public interface ListIteratorConsumer {
    void accept(ListIterator listIterator);
}
