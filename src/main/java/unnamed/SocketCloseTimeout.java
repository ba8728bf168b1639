/*
 * A timeout hook bound to one socket: C closes the socket and logs close failures instead of
 * letting them escape. y builds a SocketTimeoutException with the message "timeout" around an
 * optional cause.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketCloseTimeout extends V6 {
    public final Socket socket;

    public SocketCloseTimeout(Socket socket) {
        Intrinsics.checkNotNullParameter(socket, "socket");
        this.socket = socket;
    }

    // Closes the socket once the timeout fires.
    @Override
    public void C() {
        try {
            this.socket.close();
        } catch (AssertionError e) {
            // An AssertionError is rethrown unless zt0.c accepts it, and accepted ones are logged
            // like ordinary exceptions.
            if (!zt0.c(e)) {
                throw e;
            }
            Gt0.a().log(Level.WARNING, "Failed to close timed out socket " + this.socket, (Throwable) e);
        } catch (Exception e2) {
            Gt0.a().log(Level.WARNING, "Failed to close timed out socket " + this.socket, (Throwable) e2);
        }
    }

    @Override
    public IOException y(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // A null cause leaves the new exception without a cause.
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }
}
