/*
 * Holds a fixed ViewState together with an instances HashMap that starts empty.
 */
package unnamed;

import java.util.HashMap;

public final class KoinContext {
    public final ViewState koin;
    public final HashMap instances;

    public KoinContext(ViewState _koin) {
        super();
        koin = _koin;
        instances = new HashMap<>();
    }
}
