/*
 * Converts a LabeledItem to its title text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextKt {
    public static final String asString(final LabeledItem info) {
        // A null item throws before getTitle is called.
        Intrinsics.checkNotNullParameter(info, "<this>");
        return info.getTitle();
    }
}
