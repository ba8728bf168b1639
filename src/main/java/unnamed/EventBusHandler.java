/*
 * Delivers posted events to subscribers on the looper's thread. enqueue adds to a shared queue and
 * sends a handler message only when none is pending, tracked by queued. handleMessage drains the
 * queue and, once maxMillisInsideHandler has passed, posts itself again so the looper can run
 * other work.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;

public class EventBusHandler extends Handler implements Poster {
    public final int maxMillisInsideHandler;
    public boolean queued;
    public final EventBus eventBus;
    public final PendingPostQueue queue;

    public EventBusHandler(EventBus eventBus, Looper looper, int maxMillisInsideHandler) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisInsideHandler = maxMillisInsideHandler;
        this.queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object obj) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, obj);
        // Queueing and the queued check share one lock, so a post cannot land after the handler
        // judged the queue empty without a message being sent.
        synchronized (this) {
            this.queue.enqueue(pendingPost);
            if (!this.queued) {
                this.queued = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        boolean rescheduled = false;
        boolean released = false;
        try {
            long started = SystemClock.uptimeMillis();
            do {
                PendingPost pendingPost = this.queue.poll();
                if (pendingPost == null) {
                    synchronized (this) {
                        // Second poll under the lock: an enqueue may have landed since the first
                        // poll, and clearing queued without rechecking would leave that post with
                        // no message.
                        pendingPost = this.queue.poll();
                        if (pendingPost == null) {
                            this.queued = false;
                            released = true;
                            return;
                        }
                    }
                }
                this.eventBus.invokeSubscriber(pendingPost);
            } while (SystemClock.uptimeMillis() - started < this.maxMillisInsideHandler);
            // Time is up with posts possibly left, so a new message continues the drain later.
            if (!sendMessage(obtainMessage())) {
                throw new EventBusException("Could not send handler message");
            }
            rescheduled = true;
        } finally {
            // Stays active only when another message was posted to continue draining the queue
            if (!released) {
                // If a subscriber throws, rescheduled is false and queued is cleared, so the next
                // enqueue sends a fresh message.
                this.queued = rescheduled;
            }
        }
    }
}
