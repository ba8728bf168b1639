/*
 * A base decoder that keeps fixed pools of ten input buffers and two output buffers and releases
 * decoded output in time order. A caller takes one input buffer at a time from dequeueInputBuffer,
 * fills it and hands it back through queueInputBuffer. Kept buffers get a sequence number and
 * enter a priority queue. dequeueOutputBuffer drains queued inputs whose time has been reached by
 * positionUs and passes each to the subclass's decodeInputBuffer. It wraps getDecoderOutput in a
 * pooled output buffer when isOutputReady is true, and flush returns every queued and pending
 * input to the pool.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class DecoderBase implements BufferedDecoder {
    /**
     * Free input buffers; refilled by releaseInputBuffer, so a buffer is either here, pending, or
     * queued.
     */
    public final ArrayDeque availableInputBuffers;
    public final ArrayDeque availableOutputBuffers;
    /**
     * The one buffer handed out and not yet queued; null when none is out.
     */
    public InputBuffer pendingInputBuffer;
    /**
     * Uses InputBuffer's natural order, so poll yields non-end-of-stream buffers first, then by
     * timeUs, then by sequenceNumber.
     */
    public final PriorityQueue queuedInputBuffers;
    /**
     * Next sequence number to assign; reset to zero by flush.
     */
    public long nextSequence = 0;
    /**
     * Only queued buffers with timeUs at or below this value are decoded.
     */
    public long positionUs = 0;

    public static final class InputBuffer extends InputBufferBase implements Comparable<InputBuffer> {
        public long sequenceNumber;

        public InputBuffer() {
        }

        public static long setSequenceNumber(InputBuffer inputBuffer, long j) {
            inputBuffer.sequenceNumber = j;
            return j;
        }

        // End-of-stream buffers sort last; equal times fall back to queue order.
        public int compareByTime(InputBuffer inputBuffer) {
            if (isEndOfStream() != inputBuffer.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            long j = this.timeUs - inputBuffer.timeUs;
            if (j != 0) {
                return j > 0 ? 1 : -1;
            }
            // Equal times fall back to sequence: with both at 100 µs and sequence numbers 3 and 5,
            // the difference is -2, so the result is -1 and the buffer queued earlier is polled
            // first.
            long j2 = this.sequenceNumber - inputBuffer.sequenceNumber;
            if (j2 == 0) {
                return 0;
            }
            return j2 > 0 ? 1 : -1;
        }

        @Override
        public int compareTo(InputBuffer other) {
            return compareByTime(other);
        }
    }

    public static final class ReleasingOutputBuffer extends OutputBufferBase {
        public ComponentBase.Releaser releaser;

        public ReleasingOutputBuffer(ComponentBase.Releaser releaser) {
            this.releaser = releaser;
        }

        @Override
        public final void release() {
            this.releaser.release(this);
        }
    }

    public DecoderBase() {
        this.availableInputBuffers = new ArrayDeque();
        for (int i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new InputBuffer());
        }
        this.availableOutputBuffers = new ArrayDeque();
        for (int i2 = 0; i2 < 2; i2++) {
            // The releaser calls releaseOutputBuffer on this decoder, so releasing an output
            // buffer clears it and puts it back in this pool.
            this.availableOutputBuffers.add(new ReleasingOutputBuffer(buffer -> {
                releaseOutputBuffer((OutputBufferBase) buffer);
            }));
        }
        this.queuedInputBuffers = new PriorityQueue();
    }

    public abstract DecodedOutput getDecoderOutput();

    public final long getPositionUs() {
        return this.positionUs;
    }

    public abstract boolean isOutputReady();

    @Override
    public void setPositionUs(long j) {
        this.positionUs = j;
    }

    @Override
    public void release() {
    }

    @Override
    public void queueInputBuffer(Object obj) {
        handleInputBuffer((InputBufferBase) obj);
    }

    @Override
    public void flush() {
        this.nextSequence = 0L;
        this.positionUs = 0L;
        while (!this.queuedInputBuffers.isEmpty()) {
            releaseInputBuffer((InputBuffer) Checks.castNonNull((InputBuffer) this.queuedInputBuffers.poll()));
        }
        InputBuffer inputBuffer = this.pendingInputBuffer;
        if (inputBuffer != null) {
            releaseInputBuffer(inputBuffer);
            this.pendingInputBuffer = null;
        }
    }

    @Override
    public InputBufferBase dequeueInputBuffer() {
        // Another buffer can be taken only after the previous one was queued or flushed, because
        // both clear pendingInputBuffer.
        Assertions.checkState(this.pendingInputBuffer == null);
        if (this.availableInputBuffers.isEmpty()) {
            // Returns null while all ten input buffers are out.
            return null;
        }
        InputBuffer inputBuffer = (InputBuffer) this.availableInputBuffers.pollFirst();
        this.pendingInputBuffer = inputBuffer;
        return inputBuffer;
    }

    @Override
    public OutputBufferBase dequeueOutputBuffer() {
        // Each call takes at most one output buffer, so this check makes the pollFirst calls in
        // the loop non-null.
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        // With positionUs 500 and queued times 200, 400 and 700, the 200 and 400 buffers are
        // handled in that order and 700 stays queued. An end-of-stream buffer reaches the head
        // only once no other buffer is queued.
        while (!this.queuedInputBuffers.isEmpty() && ((InputBuffer) Checks.castNonNull((InputBuffer) this.queuedInputBuffers.peek())).timeUs <= this.positionUs) {
            InputBuffer inputBuffer = (InputBuffer) Checks.castNonNull((InputBuffer) this.queuedInputBuffers.poll());
            if (inputBuffer.isEndOfStream()) {
                OutputBufferBase outputBuffer = (OutputBufferBase) Checks.castNonNull((OutputBufferBase) this.availableOutputBuffers.pollFirst());
                // End of stream produces an output with flag 4 and no decoding.
                outputBuffer.addFlag(4);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }
            decodeInputBuffer(inputBuffer);
            if (isOutputReady()) {
                DecodedOutput decoderOutput = getDecoderOutput();
                OutputBufferBase outputBuffer2 = (OutputBufferBase) Checks.castNonNull((OutputBufferBase) this.availableOutputBuffers.pollFirst());
                // The output carries the time of the input buffer that completed it.
                outputBuffer2.setContent(inputBuffer.timeUs, decoderOutput, Long.MAX_VALUE);
                releaseInputBuffer(inputBuffer);
                return outputBuffer2;
            }
            // Input that left no output ready is recycled and the loop moves on to the next due
            // buffer.
            releaseInputBuffer(inputBuffer);
        }
        return null;
    }

    public void handleInputBuffer(InputBufferBase buffer) {
        Assertions.checkArgument(buffer == this.pendingInputBuffer);
        InputBuffer next = (InputBuffer) buffer;
        // Skipped buffers go straight back to the pool and take no sequence number.
        if (next.shouldSkip()) {
            releaseInputBuffer(next);
        } else {
            // Increasing numbers keep buffers with equal timeUs in the order they were queued.
            InputBuffer.setSequenceNumber(next, this.nextSequence);
            this.nextSequence++;
            this.queuedInputBuffers.add(next);
        }
        // Cleared on both paths so dequeueInputBuffer can hand out the next buffer.
        this.pendingInputBuffer = null;
    }

    public final void releaseInputBuffer(InputBuffer inputBuffer) {
        inputBuffer.clear();
        this.availableInputBuffers.add(inputBuffer);
    }

    public void releaseOutputBuffer(OutputBufferBase outputBuffer) {
        outputBuffer.clear();
        this.availableOutputBuffers.add(outputBuffer);
    }

    /**
     * ArrayDeque.pollFirst gives null when no output buffer is free.
     */
    public final OutputBufferBase getAvailableOutputBuffer() {
        return (OutputBufferBase) this.availableOutputBuffers.pollFirst();
    }

    /**
     * Called by dequeueOutputBuffer for each due input; isOutputReady and getDecoderOutput are
     * read right after.
     */
    public abstract void decodeInputBuffer(InputBufferBase inputBuffer);
}
