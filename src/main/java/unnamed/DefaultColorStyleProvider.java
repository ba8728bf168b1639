/*
 * Exposes a shared no-argument Kotlin function whose every call builds a new brush ShapeBuilder
 * with opacity 100, size 30 and the palette's first colour string parsed into an Android colour
 * int.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.graphics.Color;

public final class DefaultColorStyleProvider extends Lambda implements Function0 {
    public static final DefaultColorStyleProvider INSTANCE = new DefaultColorStyleProvider();

   public DefaultColorStyleProvider() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return new ShapeBuilder().withOpacity(100).withShapeType(ShapeType.Brush.INSTANCE).withSize(30.0F).withColor(Color.parseColor((String)ColorPalette.INSTANCE.getColors().get(0)));
   }
}
