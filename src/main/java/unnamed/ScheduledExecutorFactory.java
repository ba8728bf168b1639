/*
 * Builds a scheduled thread pool of a given size, wraps it as an ExecutorDispatcher, and names the
 * pool's threads after the given name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ScheduledExecutorFactory {
    public static final ExecutorDispatcher newScheduledExecutor(final int i, final String name) {
        if (i >= 1) {
            // One counter per pool, shared by all of its threads, so a pool of 3 named io gets
            // io-1, io-2 and io-3 in creation order.
            final AtomicInteger atomicInteger = new AtomicInteger();
            return ExecutorDispatchers.asDispatcher(Executors.newScheduledThreadPool(i, new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {
                    return newNamedThread(i, name, atomicInteger, runnable);
                }
            }));
        }
        throw new IllegalArgumentException(("Expected at least one thread, but " + i + " specified").toString());
    }

    // A single-thread pool keeps the plain name; larger pools number their threads.
    public static final Thread newNamedThread(int i, String name, AtomicInteger atomicInteger, Runnable runnable) {
        if (i != 1) {
            name = name + "-" + atomicInteger.incrementAndGet();
        }
        Thread thread = new Thread(runnable, name);
        // Daemon threads do not keep the JVM running once the other threads end.
        thread.setDaemon(true);
        return thread;
    }
}
