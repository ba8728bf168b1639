/*
 * Threading helpers: a single-thread pool started on demand, maximum-priority named threads, and a
 * main-thread handler.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadUtils {

    public abstract static class HandlerApi28 {
        public static Handler createAsyncHandler(Looper loop) {
            return Handler.createAsync(loop);
        }
    }

    public static ThreadPoolExecutor createThreadPool(final String name) {
        ThreadFactory fac = r -> newThread(name, r);
        // Core size 0 with an unbounded queue means tasks wait in the queue instead of adding
        // threads, so at most one thread runs them in order; it ends after 15 idle seconds.
        ThreadPoolExecutor executor =
                new ThreadPoolExecutor(
                        0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), fac);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Thread newThread(String name, Runnable runnable) {
        Thread t = new Thread(runnable, name);
        t.setPriority(Thread.MAX_PRIORITY);
        return t;
    }

    public static Handler getMainHandler() {
        // From API 28 the handler is asynchronous, so its messages are not held back by
        // synchronization barriers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ThreadUtils.HandlerApi28.createAsyncHandler(Looper.getMainLooper());
        } else {
            return new Handler(Looper.getMainLooper());
        }
    }

}
