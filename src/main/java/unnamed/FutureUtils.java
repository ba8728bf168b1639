/*
 * Waits on a Future without giving up when the thread is interrupted. Each interruption is
 * remembered and the wait repeats, and the thread's interrupt flag is set again before the method
 * returns a value or rethrows any other failure.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class FutureUtils {

    /** Waits for the result, retrying on interruption and restoring the interrupt flag afterwards. */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        while (true) {
            try {
                Object v = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return v;
            } catch (InterruptedException e) {
                // Swallowing the interruption here and looping keeps the wait going until the
                // future finishes.
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }
}
