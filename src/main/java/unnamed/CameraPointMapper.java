package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

public class CameraPointMapper implements PointMapper {
    public static final Logger4 LOG = Logger4.a(CameraPointMapper.class.getSimpleName());
    public final int mSensorOffset;
    public final PreviewSize mPreviewStreamSize;

    public CameraPointMapper(CameraCharacteristicsReader manager, PreviewSize streamSize) {
        // Negated so points rotate opposite to the sensor-to-view offset.
        mSensorOffset = -manager.c(CoordinateSpace.SENSOR, CoordinateSpace.VIEW, SensorDelay.ABSOLUTE);
        mPreviewStreamSize = streamSize;
    }

    /**
     * Converts an input point into a scaled and rotated point: it is scaled from the
     * preview-stream frame of reference to the Camera1 frame of reference, then rotated
     * by the sensor offset.
     *
     * @param in The input point.
     * @return The output point.
     */
    @Override
    public PointF mapPoint(PointF in) {
        PointF scaled = new PointF();
        // Maps 0..width and 0..height onto the Camera1 range -1000..1000. Example: x = width/2
        // gives 0, and x = 0 gives -1000.
        scaled.x = ((in.x / mPreviewStreamSize.g()) * 2000.0F) + -1000.0F;
        scaled.y = ((in.y / mPreviewStreamSize.f()) * 2000.0F) + -1000.0F;
        PointF rotated = new PointF();
        // Degrees to radians. The next two lines rotate counterclockwise by theta.
        double theta = ((mSensorOffset * Math.PI) / 180.0D);
        rotated.x = (float) (scaled.x * Math.cos(theta) - scaled.y * Math.sin(theta));
        rotated.y = (float) (scaled.x * Math.sin(theta) + scaled.y * Math.cos(theta));
        LOG.c("scaled:", scaled, "rotated:", rotated);
        return rotated;
    }

    /**
     * Helper method to convert from a rectangle to a camera area.
     *
     * @param bounds The area of interest, in the frame of reference of
     * the preview stream.
     * @param weight The weight to give to this area for focus/metering determination.
     * @return The image analysis/metering rectangle, in the Camera1 coordinate system.
     */
    @Override
    public Camera.Area toCameraArea(RectF bounds, int weight) {
        // Two opposite corners go through mapPoint; sort() puts them back in order after rotation.
        PointF topLeft = mapPoint(new PointF(bounds.left, bounds.top));
        PointF bottomRight = mapPoint(new PointF(bounds.right, bounds.bottom));
        RectF mapped = new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
        mapped.sort();
        Rect newBounds = new Rect();
        mapped.round(newBounds);
        return new Camera.Area(newBounds, weight);
    }
}
