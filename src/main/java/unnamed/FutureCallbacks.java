/*
 * Attaches success and failure callbacks to a listenable future. addCallback registers a listener
 * that runs on the given executor once the future completes. The listener reads the outcome
 * through getDone and routes it to exactly one of onSuccess or onFailure.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class FutureCallbacks extends BaseFutureUtils {

    public static void addCallback(ListenableFuture future, FutureCallback callback, Executor executor) {
        Checks2.checkNotNull(callback);

        CallbackListener listener = new CallbackListener(future, callback);
        future.addListener(listener, executor);
    }

    public static Object getDone(Future future) throws ExecutionException {
        // Callers must pass a completed future; the check fails otherwise, so the uninterruptible
        // get never has to wait.
        Checks2.checkArgument(future.isDone(), "Future was expected to be done: %s", future);
        return FutureUtils.getUninterruptibly(future);
    }

    public static final class CallbackListener implements Runnable {

        public final Future future;
        public final FutureCallback callback;

        public CallbackListener(Future future, FutureCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            Object v;
            // Fast path: a future that exposes its failure directly skips the get and its
            // exception wrapping.
            if (future instanceof InternalFutureFailureAccess) {
                final Throwable failure =
                        InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) future);
                if (failure != null) {
                    callback.onFailure(failure);
                    return;
                }
            }
            try {
                v = getDone(future);
            } catch (ExecutionException e) {
                // The cause is unwrapped, so the callback sees the original failure rather than
                // the ExecutionException.
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(v);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this).addValue(callback).toString();
        }
    }
}
