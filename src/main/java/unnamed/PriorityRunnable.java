package unnamed;

/**
 * run is final, so the priority is always lowered before doWork.
 */
public abstract class PriorityRunnable implements Runnable {
    public abstract void doWork();

    @Override // java.lang.Runnable
    public final void run() {
        // Run the work at background thread priority
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The priority stays lowered on this thread after doWork returns.
        doWork();
    }
}
