/*
 * Hands out fixed-size byte arrays for reuse, either by pushing each one to a release listener or
 * by holding them in a bounded queue; the choice is made once at construction. prepare fills the
 * pool with getCapacity() fresh buffers after the base class has settled the buffer size.
 * offerBuffer returns a buffer to the pool only when it is forced and has exactly that size.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

public class BufferPool extends Pool {

    public LinkedBlockingQueue queue;
    public BufferReleaseListener callback;
    /**
     * 0 means buffers go to callback and 1 means they go to queue; only the field for the chosen
     * mode is set.
     */
    public final int mode;

    public BufferPool(int capacity, BufferReleaseListener callback) {
        super(capacity, byte[].class);
        if (callback != null) {
            this.callback = callback;
            mode = 0;
        }
        else {
            // The queue is bounded by capacity, so offer drops a buffer once the queue is full
            // instead of blocking.
            this.queue = new LinkedBlockingQueue<>(capacity);
            mode = 1;
        }
    }

    @Override
    public void offerObject(Object obj, boolean forceOffer) {
        offerBuffer((byte[]) obj, forceOffer);
    }

    @Override
    public void reset() {
        super.reset();
        // Only queue mode holds buffers here; buffers already handed to the callback are not
        // tracked by the pool.
        if (mode == 1)
            queue.clear();
    }

    @Override
    public void prepare(int bufferSize, PreviewSize previewSize, CameraCharacteristicsReader characteristicsReader) {
        super.prepare(bufferSize, previewSize, characteristicsReader);
        // Reads the size back from the base class after super.prepare, so allocation uses that
        // value rather than the argument.
        bufferSize = getBufferSize();
        for (int i = 0 ; i < getCapacity(); i++) {
            if (mode == 0)
                callback.onBufferReleased(new byte[bufferSize]);
            else
                queue.offer(new byte[bufferSize]);
        }
    }

    public void offerBuffer(byte[] buffer, boolean forceOffer) {
        // A buffer that is not forced, or whose length differs, is dropped; for example a
        // 4096-byte array is ignored when the pool size is 8192.
        if (forceOffer && buffer.length == getBufferSize()) {
            if (mode == 0)
                callback.onBufferReleased(buffer);
            else
                queue.offer(buffer);
        }
    }

    public interface BufferReleaseListener {
        void onBufferReleased(byte[] buffer);
    }
}
