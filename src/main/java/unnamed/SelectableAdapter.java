/*
 * Base adapter that exposes a selection and turns a selection into a list.
 */
package unnamed;

import java.util.List;

public abstract class SelectableAdapter extends androidx.navigation.n_2 {

    public SelectableAdapter(boolean b) {
        super(b);
    }

    public abstract List toItems(Object selection);

    public abstract Object getSelection();

}
