/*
 * Predicate that is true when a weak reference's pool has been collected. notifyPools passes it to
 * removeAll to prune dead entries after evicting connections.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;

public final class ClearedPoolFilter extends Lambda implements Function1 {
    public static final ClearedPoolFilter INSTANCE = new ClearedPoolFilter();

    public ClearedPoolFilter() {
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
