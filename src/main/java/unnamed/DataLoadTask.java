/*
 * Reads everything from this.i into a growing byte buffer, then hands the filled prefix to
 * consumeData unless the task was canceled. b() drives the read and c() sets the canceled flag.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public abstract class DataLoadTask extends Fp {
    /**
     * volatile, so a c() call from another thread is seen by the read loop in b().
     */
    public volatile boolean canceled;
    public byte[] data;

    public DataLoadTask(com.google.android.exoplayer2.upstream.a source, com.google.android.exoplayer2.upstream.b spec, int type, com.google.android.exoplayer2.m format, int selectionReason, Object selectionData, byte[] buffer) {
        super(source, spec, type, format, selectionReason, selectionData, -9223372036854775807L, -9223372036854775807L);
        // A null buffer falls back to Checks.EMPTY_BYTE_ARRAY, and it grows on the first pass of
        // the loop.
        this.data = buffer == null ? Checks.EMPTY_BYTE_ARRAY : buffer;
    }

    @Override
    public final void c() {
        this.canceled = true;
    }

    public abstract void consumeData(byte[] data, int limit);

    // Grows the buffer so that at least 16384 more bytes fit after the given offset.
    public final void ensureCapacity(int limit) {
        byte[] current = this.data;
        // Example: a buffer of length 16384 with limit 16384 grows to 32768.
        if (current.length < limit + 16384) {
            this.data = Arrays.copyOf(current, current.length + 16384);
        }
    }

    public byte[] getData() {
        return this.data;
    }

    @Override
    public final void b() throws IOException {
        try {
            this.i.b(this.b);
            int bytesRead = 0;
            int limit = 0;
            // Stops once this.i.d returns -1 or canceled becomes true. limit counts the bytes
            // filled so far.
            while (bytesRead != -1 && !this.canceled) {
                ensureCapacity(limit);
                bytesRead = this.i.d(this.data, limit, 16384);
                if (bytesRead != -1) {
                    limit += bytesRead;
                }
            }
            if (!this.canceled) {
                // data may be longer than limit, and only its first limit bytes were filled.
                consumeData(this.data, limit);
            }
        } finally {
            // Runs on success, on an exception and after a cancel.
            Closer.closeQuietly(this.i);
        }
    }
}
