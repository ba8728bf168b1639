/*
 * Wraps a CameraX ImageProxy so the wrapped image is closed at most once, however many callers or
 * threads call close.
 */
package unnamed;

import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.ImageProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleCloseImageProxy extends ForwardingImageProxy {

    public final AtomicBoolean closed = new AtomicBoolean(false);

    public SingleCloseImageProxy(ImageProxy image) {
        super(image);
    }

    @Override
    public void close() {
        // getAndSet reads and sets the flag in one atomic step, so exactly one caller sees false
        // and forwards the close.
        if (!closed.getAndSet(true)) {
            super.close();
        }
    }
}
