/*
 * Static holder of the application Context: init stores the application context of whatever
 * Context it receives. getApplicationContext returns that stored context, and throws
 * IllegalStateException while none is stored.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class ContextHolder implements ContextProvider {

    public static final ContextHolder INSTANCE = new ContextHolder();

    public static Context appContext;

    @Override
    public Context getApplicationContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        throw new IllegalStateException("Kotpref has not been initialized.");
    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context.getApplicationContext();
    }
}
