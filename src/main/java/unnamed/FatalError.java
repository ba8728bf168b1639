/*
 * An unchecked error whose message must be non-null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FatalError extends Error {
    public FatalError(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
