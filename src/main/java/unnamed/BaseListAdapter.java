/*
 * Abstract base that hands its list unchanged to the Collection2 constructor.
 */
package unnamed;

import java.util.List;

public abstract class BaseListAdapter extends Collection2 {

    public BaseListAdapter(List list) {
        super(list);
    }
}
