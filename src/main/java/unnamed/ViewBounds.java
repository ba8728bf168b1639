package unnamed;

/**
 * Holds four bound values and two indices that start at -1.
 */
public abstract class ViewBounds {

    public final int[] bounds;
    public int minIndex;
    public int maxIndex;

    public ViewBounds() {
        // The array reference is final; its four values may still change.
        bounds = new int[4];
        minIndex = -1;
        maxIndex = -1;
    }

}
