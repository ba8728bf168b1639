/*
 * Multimap whose values for each key are lists. get, unmodifiableCollection and wrapCollection
 * cast to List, while asMap, equals and put just call the parent.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class ListValuedMultimap extends AbstractMultimap implements Multimap {
    public ListValuedMultimap(Map map) {
        super(map);
    }

    @Override
    public List get(Object obj) {
        return (List) super.get(obj);
    }

    @Override
    public Map asMap() {
        return super.asMap();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public boolean put(Object obj, Object obj2) {
        return super.put(obj, obj2);
    }

    @Override
    public Collection unmodifiableCollection(Collection collection) {
        // The backing collections must be lists; any other collection makes this cast throw
        // ClassCastException.
        return Collections.unmodifiableList((List) collection);
    }

    @Override
    public Collection wrapCollection(Object obj, Collection collection) {
        return wrapList(obj, (List) collection, null);
    }
}
