/*
 * Computes the largest centered rectangle of a target aspect ratio inside a preview size, or the
 * whole frame when the ratios already match.
 */
package unnamed;

import android.graphics.Rect;

public abstract class CropRectCalculator {
    public static Rect calculateCropRect(PreviewSize previewSize, AspectRatio aspectRatio) {
        int width = previewSize.getWidth();
        int height = previewSize.getHeight();
        if (aspectRatio.matches(previewSize, 0.0005f)) {
            return new Rect(0, 0, width, height);
        }
        int left = 0;
        int top;
        // Wider preview keeps full height and trims the sides: 1920x1080 with ratio 1.3333 gives
        // width 1440, left 240, rect 240,0,1680,1080. Otherwise full width is kept and top and
        // bottom are trimmed.
        if (AspectRatio.fromSize(width, height).getRatio() > aspectRatio.getRatio()) {
            int round = Math.round(height * aspectRatio.getRatio());
            left = Math.round((width - round) / 2.0f);
            width = round;
            top = 0;
        } else {
            int round = Math.round(width / aspectRatio.getRatio());
            top = Math.round((height - round) / 2.0f);
            height = round;
        }
        return new Rect(left, top, width + left, height + top);
    }
}
