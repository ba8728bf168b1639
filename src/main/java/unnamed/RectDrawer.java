/*
 * Base for drawers sized from a rectangle: drawInRect asks the RectMeasurer for a size and passes
 * it, with width and height, to the subclass's drawAt.
 */
package unnamed;

import android.graphics.RectF;

public abstract class RectDrawer {
   public abstract void drawAt(DrawTarget canvas, float width, float height, float size);

   public void drawInRect(DrawTarget canvas, float width, float height, RectF rect, RectMeasurer sizeMeasurer) {
      float size = sizeMeasurer.measure(rect);
      this.drawAt(canvas, width, height, size);
   }
}
