/*
 * Holds one cubic Bezier segment as three mutable points, two control points and a vertex, whose
 * setters change the existing PointF objects in place.
 */
package unnamed;

import android.graphics.PointF;

public class CubicBezier {
    /**
     * Final references to mutable points: the getters hand out the live objects, so changes made
     * through them alter this segment.
     */
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    public CubicBezier() {
        this.controlPoint1 = new PointF();
        this.controlPoint2 = new PointF();
        this.vertex = new PointF();
    }

    public PointF getControlPoint1() {
        return this.controlPoint1;
    }

    public PointF getControlPoint2() {
        return this.controlPoint2;
    }

    public PointF getVertex() {
        return this.vertex;
    }

    public void setControlPoint1(float x, float y) {
        this.controlPoint1.set(x, y);
    }

    public void setControlPoint2(float x, float y) {
        this.controlPoint2.set(x, y);
    }

    public void setVertex(float x, float y) {
        this.vertex.set(x, y);
    }

    @Override
    public String toString() {
        // Uses the default locale, so the decimal separator may be a comma. Vertex (1, 2.5) prints
        // as v=1.00,2.50 in an English locale.
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", Float.valueOf(this.vertex.x), Float.valueOf(this.vertex.y), Float.valueOf(this.controlPoint1.x), Float.valueOf(this.controlPoint1.y), Float.valueOf(this.controlPoint2.x), Float.valueOf(this.controlPoint2.y));
    }

    /**
     * Keeps the given references, so later changes the caller makes to them show through here.
     */
    public CubicBezier(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }
}
