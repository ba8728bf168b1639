/*
 * Runs decoding on its own thread while the caller trades buffers from fixed input and output
 * pools, with one lock guarding all shared state. The caller takes a free input buffer with c(),
 * fills it and queues it back. The decode thread waits until there is queued input and a free
 * output buffer, decodes, and queues the output for b() to return. Callers give outputs back
 * through releaseOutputBuffer. flush drops pending work and makes the next decode reset, and
 * release wakes the thread and joins it. A decode error is stored and rethrown on the caller's
 * next call.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.util.ArrayDeque;

public abstract class SimpleDecoder<I extends DecoderInputBuffer, O extends OutputBuffer, E extends
        DecoderException> implements Decoder<I, O, E> {

    public final Object lock = new Object();
    public final Thread decodeThread;

    public final ArrayDeque<I> queuedInputBuffers = new ArrayDeque<>();
    public final ArrayDeque<O> queuedOutputBuffers = new ArrayDeque<>();
    /**
     * Both arrays act as stacks: entries below the matching available count are free buffers,
     * pushed and popped at the top.
     */
    public final I[] availableInputBuffers;
    public final O[] availableOutputBuffers;

    public int availableInputBufferCount;
    public int availableOutputBufferCount;
    @Nullable
    public I inputBuffer;
    @Nullable
    public E decoderException;

    public boolean flushed;
    public boolean released;

    public int skippedOutputBuffers;

    /**
     * The array lengths fix the pool sizes; createInputBuffer and createOutputBuffer run before
     * the subclass constructor body, so they cannot rely on fields the subclass sets there, and
     * the thread is started before the subclass finishes constructing.
     */
    public SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
        this.availableInputBuffers = inputBuffers;
        availableInputBufferCount = inputBuffers.length;
        for (int i = 0; i < availableInputBufferCount; i++) {
            availableInputBuffers[i] = createInputBuffer();
        }
        this.availableOutputBuffers = outputBuffers;
        availableOutputBufferCount = outputBuffers.length;
        for (int i = 0; i < availableOutputBufferCount; i++) {
            availableOutputBuffers[i] = createOutputBuffer();
        }

        decodeThread = new Thread("ExoPlayer:SimpleDecoder") {
            @Override
            public void run() {
                runDecoder(SimpleDecoder.this);
            }
        };
        decodeThread.start();
    }

    public static void runDecoder(SimpleDecoder decoder) {
        decoder.decodeLoop();
    }

    @Override
    public void queueInputBuffer(I inputBuffer) {
        submitInputBuffer(inputBuffer);
    }

    public final boolean hasDecodableInput() {
        return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
    }

    @Override
    public final void flush() {
        synchronized (lock) {
            flushed = true;
            skippedOutputBuffers = 0;
            if (inputBuffer != null) {
                releaseInputBuffer(inputBuffer);
                inputBuffer = null;
            }
            while (!queuedInputBuffers.isEmpty()) {
                releaseInputBuffer(queuedInputBuffers.removeFirst());
            }
            while (!queuedOutputBuffers.isEmpty()) {
                queuedOutputBuffers.removeFirst().t();
            }
        }
    }

    public final boolean decodeBuffer() throws InterruptedException {
        I inputBuffer;
        O outputBuffer;
        boolean resetDecoder;
        synchronized (lock) {
            // A loop rather than a single wait, so the thread waits again if it wakes while there
            // is still no input or no free output buffer.
            while (!released && !hasDecodableInput()) {
                lock.wait();
            }
            if (released) {
                return false;
            }
            inputBuffer = queuedInputBuffers.removeFirst();
            outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
            // Reading and clearing flushed under the lock means only the first decode after a
            // flush gets reset set to true.
            resetDecoder = flushed;
            flushed = false;
        }
        // Carry the input buffer's flags over to the output buffer.
        if (inputBuffer.o()) {
            outputBuffer.h(4);
        } else {
            if (inputBuffer.n()) {
                outputBuffer.h(Integer.MIN_VALUE);
            }
            if (inputBuffer.p()) {
                outputBuffer.h(134217728);
            }
            E exception = null;
            try {
                exception = decode(inputBuffer, outputBuffer, resetDecoder);
            } catch (RuntimeException e) {
                exception = createUnexpectedDecodeException(e);
            } catch (OutOfMemoryError e) {
                exception = createUnexpectedDecodeException(e);
            }
            if (exception != null) {
                synchronized (lock) {
                    decoderException = exception;
                }
                return false;
            }
        }
        synchronized (lock) {
            // A flush during decoding makes this output stale, so it is not queued.
            if (flushed) {
                outputBuffer.t();
            } else if (outputBuffer.n()) {
                // Outputs for which n() is true are not queued; the count is stored on the next
                // queued buffer, e.g. two such outputs and then a normal one give that buffer c =
                // 2 and reset the count to 0.
                skippedOutputBuffers++;
                outputBuffer.t();
            } else {
                outputBuffer.c = skippedOutputBuffers;
                skippedOutputBuffers = 0;
                queuedOutputBuffers.addLast(outputBuffer);
            }
            releaseInputBuffer(inputBuffer);
        }
        return true;
    }

    @Override
    @Nullable
    public final I c() {
        synchronized (lock) {
            maybeThrowException();
            Assertions.checkState(inputBuffer == null);
            // Only one input buffer may be out at a time; the state check fails if the previous
            // one was not queued first.
            return (availableInputBufferCount == 0) ? null
                    : (inputBuffer = availableInputBuffers[--availableInputBufferCount]);
        }
    }

    @Override
    @Nullable
    public final O b() {
        synchronized (lock) {
            maybeThrowException();
            return queuedOutputBuffers.isEmpty() ? null : queuedOutputBuffers.removeFirst();
        }
    }

    public final void maybeNotifyDecodeLoop() {
        if (hasDecodableInput()) {
            // Called only with the lock held, as notify requires; it wakes the thread only when a
            // decode could proceed.
            lock.notify();
        }
    }

    public final void maybeThrowException() {
        @Nullable
        E decoderException = this.decoderException;
        if (decoderException != null) {
            // Rethrows the checked exception without declaring it.
            throw SimpleDecoder.<RuntimeException>sneakyThrow(decoderException);
        }
    }

    public final void submitInputBuffer(I inputBuffer) {
        synchronized (lock) {
            maybeThrowException();
            // Only the buffer last handed out by c() may be queued; any other buffer fails this
            // check.
            Assertions.checkArgument(inputBuffer == this.inputBuffer);
            queuedInputBuffers.addLast(inputBuffer);
            maybeNotifyDecodeLoop();
            this.inputBuffer = null;
        }
    }

    public final void releaseInputBuffer(I inputBuffer) {
        inputBuffer.i();
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
    }

    public void releaseOutputBuffer(O outputBuffer) {
        synchronized (lock) {
            recycleOutputBuffer(outputBuffer);
            maybeNotifyDecodeLoop();
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            released = true;
            // Wakes the decode thread so its wait loop sees released and decodeBuffer returns
            // false.
            lock.notify();
        }
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared, so the caller's thread can still see
            // it.
            Thread.currentThread().interrupt();
        }
    }

    public final void recycleOutputBuffer(O outputBuffer) {
        outputBuffer.i();
        availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
    }

    public final void decodeLoop() {
        try {
            while (decodeBuffer()) {
                // Keep decoding until released or an error occurs.
            }
        } catch (InterruptedException e) {
            // Turns the checked interruption into an unchecked exception on the decode thread.
            throw new IllegalStateException(e);
        }
    }

    @Nullable
    public abstract E decode(I input, O output, boolean reset);

    public abstract I createInputBuffer();

    public abstract O createOutputBuffer();

    public abstract E createUnexpectedDecodeException(Throwable error);

    public final void setStartTimeUs(int startTimeUs) {
        // Allowed only while every input buffer is in the free pool, since the loop updates all of
        // them.
        Assertions.checkState(availableInputBufferCount == availableInputBuffers.length);
        for (I inputBuffer : availableInputBuffers) {
            inputBuffer.u(startTimeUs);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
