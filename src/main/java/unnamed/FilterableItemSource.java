/*
 * Exposes a filter, an item list and a selectable flag.
 */
package unnamed;

import java.util.List;

public interface FilterableItemSource {
    Collection2 getFilter();

    List getItems();

    boolean isSelectable();
}
