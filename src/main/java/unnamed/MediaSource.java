/*
 * Declares a media source that reports its timeline, duration and dropped-frame events to
 * listeners registered with a Handler. ListenerSet keeps at most one holder per listener in a
 * copy-on-write list. Notifying posts a task to each holder's handler. Removing a listener marks
 * its holder released, so tasks already posted skip it.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public interface MediaSource {

    void addEventListener(Handler handler, EventListener listener);

    Timeline getTimeline();

    void removeEventListener(EventListener listener);

    long getDuration();

    default long getTimeUnset() {
        // Fixed sentinel equal to Long.MIN_VALUE + 1; implementations may override it.
        return -9223372036854775807L;
    }

    public interface EventListener {

        void onDroppedFrames(
                int count,
                long elapsedMs,
                long consecutiveFrameDropCount);

        public final class ListenerSet {

            public final CopyOnWriteArrayList<ListenerSet.ListenerHolder> listeners;

            public static final class ListenerHolder {

                public final EventListener listener;
                public final Handler handler;

                /**
                 * Set by release and checked both before posting and inside the posted task.
                 */
                public boolean released;

                public ListenerHolder(Handler handler, EventListener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }

                public static EventListener getListener(ListenerHolder holder) {
                    return holder.listener;
                }

                public static boolean isReleased(ListenerHolder holder) {
                    return holder.released;
                }

                public static Handler getHandler(ListenerHolder holder) {
                    return holder.handler;
                }

                public void release() {
                    this.released = true;
                }
            }

            public ListenerSet() {
                this.listeners = new CopyOnWriteArrayList();
            }

            public void add(Handler handler, EventListener listener) {
                Assertions.checkNotNull(handler);
                Assertions.checkNotNull(listener);
                // Removing any earlier registration first keeps one holder per listener, so
                // re-adding with a new handler moves delivery to that handler.
                this.remove(listener);
                this.listeners.add(new ListenerHolder(handler, listener));
            }

            public void notifyListeners(int droppedFrameCount, long elapsedMs, long consecutiveFrameDropCount) {
                // Iterates a snapshot of the copy-on-write list, so an add or remove during
                // notification does not disturb this loop.
                for (ListenerHolder holder : listeners) {
                    if (!ListenerHolder.isReleased(holder)) {
                        ListenerHolder.getHandler(holder)
                                .post(() -> {
                                    // Checked again on the handler thread, so a listener removed
                                    // after the post but before the task runs is not called.
                                    if (!ListenerHolder.isReleased(holder)) {
                                        invokeListener(holder, droppedFrameCount, elapsedMs, consecutiveFrameDropCount);
                                    }
                                });
                    }
                }
            }

            public void remove(EventListener listener) {
                for (ListenerHolder holder : listeners) {
                    // Matches by reference rather than equals, so only the exact registered object
                    // is removed.
                    if (ListenerHolder.getListener(holder) == listener) {
                        holder.release();
                        // Removing inside the loop is allowed because the copy-on-write iterator
                        // does not see the change.
                        this.listeners.remove(holder);
                    }
                }

            }

            public static void invokeListener(ListenerHolder holder, int droppedFrameCount, long elapsedMs, long consecutiveFrameDropCount) {
                ListenerHolder.getListener(holder).onDroppedFrames(droppedFrameCount, elapsedMs, consecutiveFrameDropCount);
            }
        }
    }

}
