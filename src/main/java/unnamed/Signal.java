/*
 * Thread-safe one-shot flag that threads can wait on. The wait loops re-check signaled after every
 * wake-up, so spurious wake-ups do not end a wait early. awaitUninterruptibly keeps waiting
 * through interrupts and sets the thread's interrupt flag again afterwards. trySignal returns true
 * only for the call that set the flag, and consume clears it and reports whether it was set.
 */
package unnamed;

// Condition that threads can wait on until it is set
public class Signal {
    public final Clock clock;
    public boolean signaled;

    public Signal() {
        this(Clock.INSTANCE);
    }

    public synchronized void await() throws InterruptedException {
        while (!signaled) {
            wait();
        }
    }

    public synchronized void awaitUninterruptibly() {
        boolean wasInterrupted = false;
        while (!signaled) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized boolean consume() {
        boolean wasSignaled = signaled;
        signaled = false;
        return wasSignaled;
    }

    public synchronized boolean isSignaled() {
        return signaled;
    }

    public synchronized boolean trySignal() {
        boolean wasSignaled = signaled;
        if (!signaled) {
            signaled = true;
            notifyAll();
        }
        return !wasSignaled;
    }

    public Signal(Clock clock) {
        this.clock = clock;
    }
}
