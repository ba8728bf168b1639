/*
 * Wraps a Runnable so it can be run by an executor, cancelled through its Future and removed from
 * an owning container. State lives in three atomic slots. Slot 0 moves from the container to DONE
 * on dispose or to FINISHED after run. Slot 1 moves from null or a Future to CANCELLED,
 * INTERRUPTED or FINISHED. Slot 2 holds the running thread while run executes. setFuture, dispose
 * and run update these slots through compare-and-set loops, and once a slot holds a marker those
 * loops leave it as a marker.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A disposable wrapper around a runnable task that tracks its parent container,
 * its future and the thread running it.
 */
public final class TaskDisposable extends AtomicReferenceArray<Object>
implements Runnable, Callable<Object>, Disposable {

    /**
     * Markers are compared by identity: DONE appears only in slot 0, CANCELLED and INTERRUPTED
     * only in slot 1, and FINISHED in both.
     */
    public static final Object DONE = new Object();
    public static final Object CANCELLED = new Object();
    public static final Object INTERRUPTED = new Object();
    public static final Object FINISHED = new Object();

    public final Runnable task;

    // Slot 0 holds the parent container, slot 1 the future, slot 2 the running thread.
    public TaskDisposable(Runnable task, DisposableContainer container) {
        super(3);
        this.task = task;
        lazySet(0, container);
    }

    /**
     * Stores the executor's Future unless run has finished. If dispose came first, the Future is
     * cancelled instead, with interruption only for INTERRUPTED. For example, a dispose before run
     * starts finds slot 2 null and leaves INTERRUPTED, so a later setFuture calls cancel(true).
     */
    public void setFuture(Future<?> future) {
        for (;;) {
            Object o = get(1);
            if (o == FINISHED) {
                return;
            }
            if (o == CANCELLED) break;
            if (o == INTERRUPTED) {
                future.cancel(true);
                return;
            }
            if (compareAndSet(1, o, future)) return;
        }

        future.cancel(false);
    }

    @Override public void dispose() {
        for (;;) {
            Object o = get(1);
            if (o == FINISHED || o == CANCELLED || o == INTERRUPTED) {
                break;
            }
            // Interrupts only when the disposing thread is not the runner, so a task that disposes
            // itself from inside run is not interrupted; a null slot 2 counts as another thread.
            boolean b = get(2) != Thread.currentThread();
            Object w = b ? INTERRUPTED : CANCELLED;
            if (compareAndSet(1, o, w)) {
                // o is null when no Future has been set yet; the marker then makes a later
                // setFuture cancel the Future.
                if (o != null) {
                    ((Future<?>)o).cancel(b);
                }
                break;
            }
        }

        for (;;) {
            Object o = get(0);
            if (o == DONE || o == FINISHED || o == null) {
                break;
            }

            // Winning this compare-and-set means run had not swapped in FINISHED, so only this
            // path removes the task from the container.
            if (compareAndSet(0, o, DONE)) {
                ((DisposableContainer)o).remove(this);
                return;
            }
        }
    }

    @Override
    public Object call() {
        // Returns null; throwables from the task do not escape because run passes them to
        // ErrorHandler.
        run();
        return null;
    }

    @Override public void run() {
        // Recorded so that a dispose from another thread can tell whether it is the running
        // thread.
        lazySet(2, Thread.currentThread());
        try {
            try {
                task.run();
            } catch (Throwable ex) {
                ErrorHandler.handle(ex);
            }
        } finally {
            lazySet(2, null);

            Object o = get(0);
            // Skipped once dispose has marked DONE; otherwise FINISHED stops a later dispose from
            // removing the task again.
            if (o != DONE && compareAndSet(0, o, FINISHED) && o != null) {
                ((DisposableContainer)o).remove(this);
            }

            for (;;) {
                Object a = get(1);
                // A dispose marker is kept so a later setFuture still cancels its Future;
                // otherwise FINISHED makes setFuture ignore it.
                if (a == CANCELLED || a == INTERRUPTED || compareAndSet(1, a, FINISHED)) {
                    break;
                }
            }
        }
    }
}
