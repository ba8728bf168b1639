/*
 * Finds where a selector point should sit on a color picker view. When l() returns true the point
 * is pulled onto a circle of radius half the smaller side. Otherwise findBoundary bisects the line
 * from the point to the view centre, using midpoint and distance, until the ends are within 3
 * pixels.
 */
package unnamed;

import android.graphics.Point;

import com.skydoves.colorpickerview.ColorPickerView;

public abstract class ColorPickerUtils {
    public static Point midpoint(final Point point, final Point point2) {
        return new Point((point2.x + point.x) / 2, (point2.y + point.y) / 2);
    }

    /**
     * When k at the midpoint returns 0 the search keeps the half nearer point2, otherwise the half
     * nearer point; the halving means the recursion depth grows with log2 of the starting
     * distance.
     */
    public static Point findBoundary(final ColorPickerView colorPickerView, final Point point, final Point point2) {
        if (distance(point, point2) <= 3) {
            return point2;
        }
        final Point midpoint = midpoint(point, point2);
        if (colorPickerView.k(midpoint.x, midpoint.y) == 0) {
            return findBoundary(colorPickerView, midpoint, point2);
        }
        return findBoundary(colorPickerView, point, midpoint);
    }

    public static Point getPointOnSelector(final ColorPickerView colorPickerView, final Point point) {
        final Point point2 = new Point(colorPickerView.getWidth() / 2, colorPickerView.getMeasuredHeight() / 2);
        if (colorPickerView.l()) {
            return clampToCircle(colorPickerView, point);
        }
        return findBoundary(colorPickerView, point, point2);
    }

    /**
     * Euclidean distance in int arithmetic, truncated toward zero; (0,0) to (3,4) gives 5.
     */
    public static int distance(Point coordinate, Point coordinate2) {
        return (int) Math.sqrt(Math.abs(coordinate2.x - coordinate.x) * Math.abs(coordinate2.x - coordinate.x) + Math.abs(coordinate2.y - coordinate.y) * Math.abs(coordinate2.y - coordinate.y));
    }

    /**
     * Points outside the circle are scaled toward the centre; in a 200x100 view, (200, 50) lies
     * 100 from centre (100, 50), scales by 50/100 and becomes (150, 50). Inside points only lose
     * float-to-int truncation.
     */
    public static Point clampToCircle(final ColorPickerView colorPickerView, final Point point) {
        final float n = colorPickerView.getWidth() * 0.5f;
        final float n2 = colorPickerView.getHeight() * 0.5f;
        float x = point.x - n;
        float y = point.y - n2;
        final float min = Math.min(n, n2);
        final double sqrt = Math.sqrt(x * x + y * y);
        if (sqrt > min) {
            final double n3 = min / sqrt;
            x = (float) (x * n3);
            y = (float) (y * n3);
        }
        return new Point((int)(x + n), (int)(y + n2));
    }
}
