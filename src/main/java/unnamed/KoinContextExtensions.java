/*
 * Looks up the Android Context registered in a Koin scope. Any failure during the lookup becomes a
 * MessageException telling the developer to call androidContext() in the Koin application setup.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import android.content.Context;

public abstract class KoinContextExtensions {
    public static final Context androidContext(Scope $this$androidContext) {
        Intrinsics.checkNotNullParameter($this$androidContext, "<this>");

        Context context;
        try {
            // The null qualifier and null parameters ask for the Context definition that has no
            // qualifier.
            context = (Context) $this$androidContext.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        } catch (Exception e) {
            throw new MessageException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.");
        }

        return context;
    }
}
