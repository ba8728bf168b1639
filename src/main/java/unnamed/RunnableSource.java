/*
 * Builds sources from an action or a Future, rejecting null input with a message that names the
 * argument. fromFuture wraps the future as an action and then reuses fromRunnable.
 */
package unnamed;

import java.util.concurrent.Future;

public abstract class RunnableSource {
    public static RunnableSource fromRunnable(RunnableAction run) {
        ObjectHelper.requireNonNull(run, "run is null");
        // The new source goes through ErrorHandler.onAssembly before it is returned.
        return ErrorHandler.onAssembly(new RunnableObservable(run));
    }

    public static RunnableSource fromFuture(Future future) {
        ObjectHelper.requireNonNull(future, "future is null");
        return fromRunnable(FutureWrapper.toAction(future));
    }
}
