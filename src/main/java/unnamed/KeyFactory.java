/*
 * Builds a string key from an item, an optional key owner and a scope qualifier, joined by colons.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class KeyFactory {
    @NotNull
    public static final String createKey(@NotNull LabeledItem clazz, @Nullable ViewModelOwner key, @NotNull ViewModelOwner scopeQualifier) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(scopeQualifier, "scopeQualifier");
        String value;
        // A null owner or a null value both become an empty string, so the result still has its
        // two colons.
        if (key == null || (value = key.getValue()) == null) {
            value = "";
        }
        // Example: a full name "a.B", no key and a qualifier printing "q" give "a.B::q"; the
        // qualifier goes in through its toString.
        return ClassNameUtils.getFullName(clazz) + ':' + value + ':' + scopeQualifier;
    }
}
