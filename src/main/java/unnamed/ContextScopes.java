/*
 * Returns the process-wide view state. The receiver is only null-checked and does not affect the
 * result.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentCallbacks;

public abstract class ContextScopes {
    public static final ViewState getViewState(ComponentCallbacks componentCallbacks) {
        Intrinsics.checkNotNullParameter(componentCallbacks, "<this>");
        return GlobalViewState.INSTANCE.get();
    }
}
