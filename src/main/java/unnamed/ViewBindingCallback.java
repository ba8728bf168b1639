/*
 * Single-method callback invoked with a view to bind, so a lambda can implement it.
 */
package unnamed;

import android.view.View;

public interface ViewBindingCallback {
    void onBind(View view);
}
