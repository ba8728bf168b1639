/*
 * Wraps one MediaCodec input slot so it goes back to the codec at most once, either with data
 * through submit or empty through cancel. The shared submitted flag decides which of the two calls
 * wins. Once that flag is set, the setters and getBuffer throw IllegalStateException. The outcome
 * is reported through a future whose completer is captured in the constructor. The future succeeds
 * after queueInputBuffer returns and fails with the codec's IllegalStateException.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** A {@link CodecBuffer} holding input data. */
public class CodecInputBuffer implements CodecBuffer {
    public final MediaCodec codec;
    public final int index;
    /**
     * Future that completes when the input buffer is submitted or canceled.
     */
    public final CompletionFuture future;
    public final CompleterFutures.Completer completer;

    public final AtomicBoolean submitted = new AtomicBoolean(false);

    public final ByteBuffer buffer;

    public long presentationTimeUs = 0;
    public boolean endOfStream = false;

    public CodecInputBuffer(MediaCodec codec, int index) {
        this.codec = (MediaCodec) Conditions.checkNotNull(codec);
        this.index = Conditions.checkNonNegative(index);
        this.buffer = codec.getInputBuffer(index);
        // The getFuture callback stores the completer in this reference while getFuture runs; the
        // null check that follows fails if the callback has not run by then.
        AtomicReference<CompleterFutures.Completer> completerRef = new AtomicReference<>();
        this.future = CompleterFutures.getFuture(completer -> storeCompleter(completerRef, completer));
        this.completer = (CompleterFutures.Completer) Conditions.checkNotNull((CompleterFutures.Completer) completerRef.get());
    }

    public static Object storeCompleter(AtomicReference<CompleterFutures.Completer> completerRef, CompleterFutures.Completer completer) {
        completerRef.set(completer);
        // The returned string is the value handed back to CompleterFutures.getFuture; the
        // completer itself reaches the constructor only through completerRef.
        return "Terminate InputBuffer";
    }

    /**
     * {@inheritDoc}
     *
     * @return A future that completes when the buffer was submitted or canceled.
     */
    @Override
    public CompletionFuture getFuture() {
        return FutureUtils.wrapNonCancellable(future);
    }

    @Override
    public void setEndOfStream(boolean endOfStream) {
        checkNotSubmitted();
        this.endOfStream = endOfStream;
    }

    @Override
    public boolean submit() {
        // getAndSet makes submit and cancel mutually exclusive, even across threads: only the
        // first of them reaches queueInputBuffer, and every later call returns false.
        if (submitted.getAndSet(true)) {
            return false;
        }
        try {
            // Passes the buffer's position as the offset and its limit as the size argument. The
            // end-of-stream flag is added only when setEndOfStream(true) was called beforehand.
            codec.queueInputBuffer(index, buffer.position(), buffer.limit(), presentationTimeUs,
                    (endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0));
            completer.set(null);
            return true;
        } catch (IllegalStateException e) {
            // A codec failure is reported both through the future and by returning false; the
            // buffer stays marked as submitted, so it cannot be retried.
            completer.setException(e);
            return false;
        }
    }

    @Override
    public boolean cancel() {
        if (submitted.getAndSet(true)) {
            return false;
        }
        try {
            // Queues a zero-length buffer with no flags and a zero timestamp, so the slot goes
            // back to the codec without data.
            codec.queueInputBuffer(index, 0, 0, 0, 0);
            completer.set(null);
        } catch (IllegalStateException e) {
            completer.setException(e);
        }
        // Returns true even when queueing failed, so callers see such a failure only through the
        // future.
        return true;
    }

    @Override
    public void setPresentationTimeUs(long presentationTimeUs) {
        checkNotSubmitted();
        // Rejects negative timestamps; zero is allowed and is also the field's default.
        Conditions.check(presentationTimeUs >= 0);
        this.presentationTimeUs = presentationTimeUs;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public ByteBuffer getBuffer() {
        checkNotSubmitted();
        return buffer;
    }

    public final void checkNotSubmitted() {
        if (submitted.get()) {
            throw new IllegalStateException("The buffer is submitted or canceled.");
        }
    }
}
