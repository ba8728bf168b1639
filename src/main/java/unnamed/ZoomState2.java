/*
 * Holds a fixed zoom range plus a current zoom ratio and its derived linear zoom; setZoomRatio
 * checks the range and updates both together, and both read as 0 until it is first called.
 */
package unnamed;

public class ZoomState2 implements ZoomState {

    public final float maxZoomRatio;
    public final float minZoomRatio;
    public float zoomRatio;
    public float linearZoom;

    public ZoomState2(float maxZoom, float minZoom) {
        maxZoomRatio = maxZoom;
        minZoomRatio = minZoom;
    }

    @Override
    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    @Override
    public float getMinZoomRatio() {
        return minZoomRatio;
    }

    @Override
    public float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public float getLinearZoom() {
        return linearZoom;
    }

    /**
     * Bounds are matched exactly first so they give exact 0 and 1 without float rounding; equal
     * bounds return 0, which also avoids a zero denominator. Example: min 1, max 4, ratio 2 gives
     * (0.5 - 1) / (0.25 - 1) ≈ 0.667.
     */
    public final float toLinearZoom(float zoomRatio) {
        if (maxZoomRatio == minZoomRatio) {
            return 0f;
        } else if (zoomRatio == maxZoomRatio) {
            return 1f;
        } else if (zoomRatio == minZoomRatio) {
            return 0f;
        }
        // Linear in the reciprocal of the zoom ratio, scaled to [0, 1]
        return (1f / zoomRatio - 1f / minZoomRatio) / (1f / maxZoomRatio - 1f / minZoomRatio);
    }

    public void setZoomRatio(float value) {
        if (value > maxZoomRatio || value < minZoomRatio) {
            throw new IllegalArgumentException(
                    "Requested zoomRatio "
                            + value
                            + " is not within valid range ["
                            + minZoomRatio
                            + " , "
                            + maxZoomRatio
                            + "]");
        }
        // The bounds themselves are accepted; linearZoom is recomputed right here so the two
        // getters always agree.
        zoomRatio = value;
        linearZoom = toLinearZoom(zoomRatio);
    }
}
