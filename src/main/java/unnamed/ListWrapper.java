/*
 * Wraps a list and builds an ItemList from the inherited items.
 */
package unnamed;

import java.util.List;

public class ListWrapper extends ListBase {
  public ListWrapper(List m) {
    super(m);
  }

  @Override
  public ItemList build() {
    return new ItemList(items);
  }
}
