/*
 * A shared one-argument Kotlin function that takes a message string, rejects null through
 * Intrinsics, and otherwise does nothing but return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MessageHandler extends Lambda implements Function1 {
    public static final MessageHandler INSTANCE = new MessageHandler();

    public MessageHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument fails the cast with ClassCastException before the null check runs.
        Intrinsics.checkNotNullParameter((String) obj, "message");
        return Unit.INSTANCE;
    }
}
