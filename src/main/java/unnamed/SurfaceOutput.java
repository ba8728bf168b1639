/*
 * Describes an output surface by its pixel format, size and Surface.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

public abstract class SurfaceOutput {

    public abstract int getFormat();

    public abstract Size getSize();

    public abstract Surface getSurface();
}
