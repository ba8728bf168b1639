/*
 * Static entry points that adapt sockets, files and input streams to Source and Sink objects and
 * wrap them in buffered variants. Each method only delegates, to PlatformIo for the adapters and
 * to Okio for buffering, so behavior and thrown exceptions come from those classes.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public abstract class IoExtensionsKt {
    public static final boolean isAndroidGetsocketnameError(AssertionError error) {
        return PlatformIo.isAndroidGetsocketnameError(error);
    }

    public static final Sink sink(Socket socket) throws IOException {
        return PlatformIo.sink(socket);
    }

    public static final BufferedSink buffer(Sink sink) {
        return Okio.buffer(sink);
    }

    public static final Source source(File file) {
        return PlatformIo.source(file);
    }

    public static final BufferedSource buffer(Source source) {
        return Okio.buffer(source);
    }

    public static final Source source(InputStream stream) {
        return PlatformIo.source(stream);
    }

    public static final Source source(Socket socket) throws IOException {
        return PlatformIo.source(socket);
    }
}
