/*
 * Fires a one-time fully-drawn report and then runs any collected callbacks. The counter, the
 * flags and the callback list are all guarded by lock. runPendingReport invokes the report action
 * and then reportAll. reportAll sets reported to true, runs every callback and clears the list, so
 * later runs report nothing.
 */
package unnamed;

import kotlin.Unit;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class FullyDrawnReporter {
    public final Object lock;
    public final Executor executor;
    public final Action reportFullyDrawn;
    public int pendingCount;
    public boolean reported;
    public boolean scheduled;
    public final List callbacks;
    public final Runnable pendingRunnable;

    public FullyDrawnReporter(@NonNull Executor executor, @NonNull Action reportFullyDrawn) {
        this.executor = executor;
        this.reportFullyDrawn = reportFullyDrawn;
        this.lock = new Object();
        this.callbacks = new ArrayList();
        // Wraps runPendingReport for this instance so it can be passed wherever a Runnable is
        // expected.
        this.pendingRunnable = () -> FullyDrawnReporter.runPendingReport(FullyDrawnReporter.this);
    }

    // Reports once no reporters are pending and nothing has been reported yet.
    public static final void runPendingReport(FullyDrawnReporter reporter) {
        synchronized (reporter.lock) {
            // Cleared on every run, whether or not the report fires.
            reporter.scheduled = false;
            if (reporter.pendingCount == 0 && !reporter.reported) {
                reporter.reportFullyDrawn.invoke();
                // reportAll locks the same monitor again. Java monitors are reentrant, so this
                // does not deadlock.
                reporter.reportAll();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public final boolean isReported() {
        boolean bl2;
        Object object2 = this.lock;
        synchronized (object2) {
            bl2 = this.reported;
        }
        return bl2;
    }

    public final void reportAll() {
        Object object2 = this.lock;
        synchronized (object2) {
            this.reported = true;
            // Callbacks run while lock is held, so another thread touching this reporter waits
            // until the loop ends.
            for (Action callback : (List<Action>) this.callbacks) {
                callback.invoke();
            }
            this.callbacks.clear();
            Unit unit = Unit.INSTANCE;
        }
    }
}
