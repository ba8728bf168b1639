/*
 * Supplies a SurfaceOutput target for each of the top, bottom, start and end sides.
 */
package unnamed;

public abstract class ProviderSet {
    public abstract SurfaceOutput getBottomTarget();
    public abstract SurfaceOutput getEndTarget();
    public abstract SurfaceOutput getStartTarget();
    public abstract SurfaceOutput getTopTarget();
}
