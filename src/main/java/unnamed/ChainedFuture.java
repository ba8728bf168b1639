/*
 * Future whose value comes from feeding another future's result to an async mapper and then
 * waiting on the future the mapper returns. run() drives the chain: it blocks on the input,
 * applies the mapper, and forwards the second future's outcome through set, setException or
 * cancel. cancel() passes its interrupt flag to run() through a one-slot queue. A latch makes
 * get() wait until run() has finished.
 */
package unnamed;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ChainedFuture extends FutureBase implements Runnable {
    /**
     * Future returned by the mapper; run() sets it, and it is reset to null once its result has
     * been forwarded, so get() waits on it only while it is pending.
     */
    public volatile ListenableFuture chainedFuture;
    public final CountDownLatch doneLatch = new CountDownLatch(1);
    public AsyncFunction mapper;
    /**
     * Capacity one; cancel() puts its mayInterruptIfRunning flag here after a successful
     * super.cancel, and run() takes it only when it finds itself cancelled after the mapper.
     */
    public final BlockingQueue queue = new LinkedBlockingQueue<>(1);
    public ListenableFuture inputFuture;

    public ChainedFuture(AsyncFunction asyncFunction, ListenableFuture listenableFuture) {
        mapper = (AsyncFunction) Preconditions.checkNotNull(asyncFunction);
        this.inputFuture = (ListenableFuture) Preconditions.checkNotNull(listenableFuture);
    }

    @Override
    public boolean cancel(boolean z) {
        if (!super.cancel(z)) {
            return false;
        }
        // The flag is queued before the futures are cancelled, so a run() that sees isCancelled()
        // can take it and pass it on.
        putUninterruptibly(this.queue, Boolean.valueOf(z));
        cancelFuture(this.inputFuture, z);
        cancelFuture(this.chainedFuture, z);
        return true;
    }

    public final void cancelFuture(Future future, boolean z) {
        if (future != null) {
            future.cancel(z);
        }
    }

    /**
     * Retries put after each interrupt and restores the thread's interrupt status when done or
     * when it fails, so an interrupt never drops the value; takeUninterruptibly does the same for
     * take.
     */
    public final void putUninterruptibly(BlockingQueue blockingQueue, Object z) {
        boolean z2 = false;
        while (true) {
            try {
                blockingQueue.put(z);
                break;
            } catch (InterruptedException unused) {
                z2 = true;
            } catch (Throwable th) {
                if (z2) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        if (z2) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        if (!isDone()) {
            // Waiting on the input first lets its failure surface here directly; the latch then
            // ensures run() has stored chainedFuture before it is read.
            ListenableFuture input = this.inputFuture;
            if (input != null) {
                input.get();
            }
            this.doneLatch.await();
            ListenableFuture listenableFuture = this.chainedFuture;
            if (listenableFuture != null) {
                listenableFuture.get();
            }
        }
        return super.get();
    }

    public final Object takeUninterruptibly(BlockingQueue blockingQueue) {
        boolean z = false;
        Object t;
        while (true) {
            try {
                t = blockingQueue.take();
                break;
            } catch (InterruptedException unused) {
                z = true;
            } catch (Throwable th) {
                if (z) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        if (z) {
            Thread.currentThread().interrupt();
        }
        return t;
    }

    @Override
    public void run() {
        try {
            Object input;
            try {
                // A cancelled input cancels this future without interruption; a failed input fails
                // it with the underlying cause.
                input = FutureUtils.awaitResult(this.inputFuture);
            } catch (CancellationException unused) {
                cancel(false);
                return;
            } catch (ExecutionException e) {
                setException(e.getCause());
                return;
            }
            final ListenableFuture apply = this.mapper.apply(input);
            this.chainedFuture = apply;
            // If this future was cancelled while the mapper ran, the listener is skipped and the
            // new future is cancelled with the flag that cancel() queued, blocking until that flag
            // arrives.
            if (!isCancelled()) {
                apply.addListener(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ChainedFuture.this.set(FutureUtils.awaitResult(apply));
                        } catch (CancellationException unused) {
                            ChainedFuture.this.cancel(false);
                        } catch (ExecutionException e) {
                            ChainedFuture.this.setException(e.getCause());
                        } finally {
                            ChainedFuture.this.chainedFuture = null;
                        }
                    }
                }, ExecutorProvider.directExecutor());
                return;
            }
            apply.cancel(((Boolean) takeUninterruptibly(this.queue)).booleanValue());
            this.chainedFuture = null;
        } catch (UndeclaredThrowableException e) {
            setException(e.getCause());
        } catch (Exception e2) {
            setException(e2);
        } catch (Error e3) {
            setException(e3);
        } finally {
            // Runs on every exit path: it drops the references to the mapper and the input and
            // releases any get() waiting on the latch.
            this.mapper = null;
            this.inputFuture = null;
            this.doneLatch.countDown();
        }
    }

    @Override
    public Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!isDone()) {
            // Time is kept in nanoseconds so that each stage spends from one budget; for example,
            // 5 ms becomes 5,000,000 ns, and if the input takes 2 ms, the latch wait gets about
            // 3,000,000 ns.
            if (timeUnit != TimeUnit.NANOSECONDS) {
                j = TimeUnit.NANOSECONDS.convert(j, timeUnit);
                timeUnit = TimeUnit.NANOSECONDS;
            }
            ListenableFuture input = this.inputFuture;
            if (input != null) {
                long nanoTime = System.nanoTime();
                input.get(j, timeUnit);
                j -= Math.max(0L, System.nanoTime() - nanoTime);
            }
            long nanoTime2 = System.nanoTime();
            if (!this.doneLatch.await(j, timeUnit)) {
                throw new TimeoutException();
            }
            j -= Math.max(0L, System.nanoTime() - nanoTime2);
            ListenableFuture listenableFuture = this.chainedFuture;
            if (listenableFuture != null) {
                listenableFuture.get(j, timeUnit);
            }
        }
        return super.get(j, timeUnit);
    }
}
