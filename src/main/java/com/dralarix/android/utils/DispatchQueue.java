/*
 * A thread that starts itself on construction and builds a looper and handler in run(). From then
 * on it runs posted runnables one at a time in posting order, with delayed ones run when due.
 */
package com.dralarix.android.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A named background thread with its own looper; runnables posted to it run there in order.
 */
public class DispatchQueue extends Thread {

    private volatile Handler handler = null;
    private final Object handlerSync = new Object();

    public DispatchQueue(final String threadName) {
        setName(threadName);
        start();
    }

    public void postRunnable(Runnable runnable) {
        postRunnable(runnable, 0);
    }

    public void postRunnable(Runnable runnable, long delay) {
        synchronized (handlerSync) {
            // Callers block until run() has made the handler. An interrupt while waiting drops the
            // runnable.
            while (handler == null) {
                try {
                    handlerSync.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        if (delay <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    @Override
    public void run() {
        // The looper must exist before new Handler(), which binds to the current thread's looper.
        Looper.prepare();
        synchronized (handlerSync) {
            handler = new Handler();
            handlerSync.notifyAll();
        }
        // Blocks for the thread's whole life, processing messages.
        Looper.loop();
    }
}
