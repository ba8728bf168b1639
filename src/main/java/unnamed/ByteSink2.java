/*
 * Declares a closeable, flushable sink that takes a byte count from a buffer and exposes a
 * timeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink2 extends Closeable, Flushable {
    void write(Buffer2 source, long byteCount);

    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    @Override // java.io.Flushable
    void flush();

    Timeout timeout();
}
