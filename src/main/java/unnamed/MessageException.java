/*
 * Throwable whose constructor rejects a null message string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MessageException extends Throwable {
    public MessageException(String s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
