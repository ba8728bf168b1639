/*
 * Wraps a Drawable as a Glide resource whose size is estimated from its intrinsic dimensions and
 * whose recycle releases nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

public final class DrawableResourceWrapper extends DrawableResource {
   @Override
   public Class getResourceClass() {
      return drawable.getClass();
   }

   // Estimated byte size, assuming 4 bytes per pixel.
   @Override
   public int getSize() {
      // Example: 100×50 gives 20000; a zero or negative product is raised to 1.
      return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
   }

   @Override
   public void recycle() {
   }

   public DrawableResourceWrapper(Drawable drawable) {
      super(drawable);
   }

   public static Resource of(Drawable drawable) {
      // Null input yields null instead of a wrapper.
      return drawable != null ? new DrawableResourceWrapper(drawable) : null;
   }
}
