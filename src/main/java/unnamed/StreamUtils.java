/*
 * Copies an input stream to an output stream through one buffer that each read reuses, and returns
 * the number of bytes copied. copyTo$default supplies an 8192-byte buffer when the size is
 * omitted. Neither stream is closed here.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {
    public static final long copyTo(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        Intrinsics.checkNotNullParameter(outputStream, "out");
        byte[] buffer = new byte[bufferSize];
        // The first read happens before the loop, and the loop ends only when read returns -1.
        int bytesRead = inputStream.read(buffer);
        long totalBytes = 0;
        while (bytesRead >= 0) {
            outputStream.write(buffer, 0, bytesRead);
            // A long total keeps counts above 2 GiB from overflowing.
            totalBytes += bytesRead;
            bytesRead = inputStream.read(buffer);
        }
        return totalBytes;
    }

    public static long copyTo$default(InputStream inputStream, OutputStream outputStream, int bufferSize, int mask, Object obj) throws IOException {
        // Bit 2 of the mask marks bufferSize as omitted.
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }
        return copyTo(inputStream, outputStream, bufferSize);
    }
}
