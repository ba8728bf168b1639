/*
 * Same collected-reference predicate as ClearedPoolFilter. registerPool uses it to drop weak
 * references to collected pools before adding a new one, so the list stays bounded.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;

public final class RegistrationPruneFilter extends Lambda implements Function1 {
    public static final RegistrationPruneFilter INSTANCE = new RegistrationPruneFilter();

    public RegistrationPruneFilter() {
        super(1);
    }

    public final Boolean isCleared(final WeakReference it) {
        return it.get() == null;
    }

    @Override
    public Object invoke(final Object input) {
        return isCleared((WeakReference) input);
    }
}
