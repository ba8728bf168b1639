/*
 * Pairs an Executor with a Handler; create always returns a SimpleExecutorHandler holding both.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public abstract class ExecutorHandler {
    public static ExecutorHandler create(Executor executor, Handler handler) {
        return new SimpleExecutorHandler(executor, handler);
    }

    public abstract Executor getExecutor();

    public abstract Handler getHandler();
}
