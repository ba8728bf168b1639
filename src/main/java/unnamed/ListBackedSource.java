/*
 * ListBase over a list whose collection view is a ListCollection of it.
 */
package unnamed;

import java.util.List;

public class ListBackedSource extends ListBase {
    public ListBackedSource(List list) {
        super(list);
    }

    @Override
    public Collection2 createCollection() {
        return new ListCollection(this.list);
    }
}
