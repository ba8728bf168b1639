/*
 * Describes an EGL surface together with its width and height; create returns an
 * EglSurfaceConfigImpl built from those three values.
 */
package unnamed;

import android.opengl.EGLSurface;

public abstract class EglSurfaceConfig {
    public static EglSurfaceConfig create(EGLSurface surface, int width, int height) {
        return new EglSurfaceConfigImpl(surface, width, height);
    }

    public abstract EGLSurface surface();

    public abstract int width();

    public abstract int height();
}
