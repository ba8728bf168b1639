/*
 * Single-method callback that hands an implementer a Context through onAttach.
 */
package unnamed;

import android.content.Context;

public interface ContextConsumer {

    void onAttach(Context appContext);
}
