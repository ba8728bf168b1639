/*
 * One-argument callback that casts its argument to String and throws if it is null, and otherwise
 * does nothing; INSTANCE is a shared copy with no state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NullMessageCheck extends Lambda implements Function1 {
    public static final NullMessageCheck INSTANCE = new NullMessageCheck();

    public NullMessageCheck() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        // A non-String argument fails here with ClassCastException before the null check runs.
        String message = (String) it;
        Intrinsics.checkNotNullParameter(message, "message");
        return Unit.INSTANCE;
    }
}
