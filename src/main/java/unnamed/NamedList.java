/*
 * Base for list items that carry a name, a hidden flag and a read-only view of child items.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class NamedList implements ListItem {
  public final String name;
  public final List items;
  public final boolean hidden;

  public NamedList(String name, List items, boolean hidden) {
    this.name = name;
    // The wrapper blocks writes here but still reflects later changes made to the caller's list.
    this.items = Collections.unmodifiableList(items);
    this.hidden = hidden;
  }
}
