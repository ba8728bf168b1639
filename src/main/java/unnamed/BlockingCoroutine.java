/*
 * Blocks the calling thread until this coroutine completes and hands back its result. joinBlocking
 * drives the optional event loop and parks the thread between events. It rechecks isCompleted
 * after each pass and throws the cause if the final state is exceptional. y unparks the blocked
 * thread whenever another thread calls it, so a park in joinBlocking returns early and the loop
 * checks completion again.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.locks.LockSupport;

/**
 * A coroutine that blocks the current thread interruptibly.
 */
public final class BlockingCoroutine extends AbstractCoroutine {
    public final Thread blockedThread;
    public final EventLoop eventLoop;

    public BlockingCoroutine(CoroutineContext parentContext, Thread blockedThread, EventLoop eventLoop) {
        super(parentContext, true, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    public final Object joinBlocking() {
        try {
            ThreadParkHooks.current();
            CompletedExceptionally result;
            try {
                EventLoop loop = this.eventLoop;
                result = null;
                if (loop != null) {
                    // Registers this thread as a user of the event loop for the whole wait; the
                    // finally below releases it on every exit, the interrupt throw included.
                    EventLoop.incrementUseCount$default(loop, false, 1, null);
                }
                // The labeled block lets a completed coroutine break out past the interrupt throw,
                // while the finally still runs.
                completed: {
                    try {
                        // Thread.interrupted also clears the flag, so an interrupt is acted on
                        // once and turned into the exception below.
                        while (!Thread.interrupted()) {
                            EventLoop current = this.eventLoop;
                            // run queued events, then park until the next one is due
                            long parkNanos = current != null ? current.processNextEvent() : Long.MAX_VALUE;
                            // Completion is checked after events run and before parking, so a
                            // coroutine that finished inside processNextEvent does not cost an
                            // extra park.
                            if (isCompleted()) {
                                break completed;
                            }
                            ThreadParkHooks.current();
                            LockSupport.parkNanos(this, parkNanos);
                        }
                        InterruptedException interrupted = new InterruptedException();
                        // The coroutine is cancelled with the same exception the caller receives.
                        cancelCoroutine(interrupted);
                        throw interrupted;
                    } finally {
                        EventLoop current = this.eventLoop;
                        if (current != null) {
                            EventLoop.decrementUseCount$default(current, false, 1, null);
                        }
                    }
                }
            } finally {
                ThreadParkHooks.current();
            }
            // an exceptional final state is rethrown
            Object state = CoroutineStates.unboxState(getState());
            if (state instanceof CompletedExceptionally) {
                result = (CompletedExceptionally) state;
            }
            // result stays null unless the unboxed state is CompletedExceptionally, so a normal
            // state is returned as is.
            if (result != null) {
                throw result.cause;
            }
            return state;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public void y(Object value) {
        // wake up the blocked thread unless called from it
        if (!Intrinsics.areEqual(Thread.currentThread(), this.blockedThread)) {
            Thread thread = this.blockedThread;
            ThreadParkHooks.current();
            LockSupport.unpark(thread);
        }
    }

    /**
     * Because of erasure the cast to T is unchecked, so any Throwable, checked ones too,
     * propagates undeclared; the RuntimeException return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
