/*
 * Resolves the main dispatcher once, in the static initializer, from DispatcherFactory
 * implementations found by ServiceLoader. loadDispatcher picks the factory with the highest load
 * priority, asks it for a dispatcher, and falls back to a placeholder from createMissing when no
 * factory exists, the factory yields null, or loading throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class FastServiceLoader {
    public static final FastServiceLoader INSTANCE = new FastServiceLoader();

    public static final MainDispatcher mainDispatcher;

    static {
        SystemProps.readFlag("kotlinx.coroutines.fast.service.loader", true);
        mainDispatcher = INSTANCE.loadDispatcher();
    }

    public final MainDispatcher loadDispatcher() {
        MainDispatcher dispatcher;
        try {
            List list = SequenceUtils.toList(IteratorSequences.asSequence(ServiceLoader.load(DispatcherFactory.class, DispatcherFactory.class.getClassLoader()).iterator()));
            // Pick the factory with the highest load priority.
            Iterator it = list.iterator();
            DispatcherFactory factory = null;
            if (it.hasNext()) {
                factory = (DispatcherFactory) it.next();
                if (it.hasNext()) {
                    int priority = factory.getLoadPriority();
                    do {
                        DispatcherFactory next = (DispatcherFactory) it.next();
                        int nextPriority = next.getLoadPriority();
                        // Strict comparison keeps the earlier factory on ties, so with priorities
                        // 2, 5, 5 the first 5 wins.
                        if (priority < nextPriority) {
                            factory = next;
                            priority = nextPriority;
                        }
                    } while (it.hasNext());
                }
            }
            if (factory != null) {
                dispatcher = MainDispatcherUtilsKt.invokeSafely(factory, list);
                if (dispatcher != null) {
                    return dispatcher;
                }
            }
            dispatcher = MainDispatcherUtilsKt.createMissing(null, null, 3, null);
        } catch (Throwable th) {
            // Any Throwable raised while loading or choosing is passed to createMissing instead of
            // propagating.
            dispatcher = MainDispatcherUtilsKt.createMissing(th, null, 2, null);
        }
        return dispatcher;
    }
}
