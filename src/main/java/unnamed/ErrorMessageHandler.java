/*
 * One-argument Kotlin function object with a shared INSTANCE. invoke accepts a message string and
 * discards it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageHandler extends Lambda implements Function1 {
    public static final ErrorMessageHandler INSTANCE = new ErrorMessageHandler();

    public ErrorMessageHandler() {
        // The arity 1 passed to Lambda matches Function1.
        super(1);
    }

    /**
     * Returns Unit.INSTANCE for every message after the null check.
     */
    @Override
    public final Object invoke(Object obj) {
        // A non-String argument throws ClassCastException at the cast, before the null check runs.
        Intrinsics.checkNotNullParameter((String) obj, "message");
        return Unit.INSTANCE;
    }
}
