/*
 * Groups three ArrayPoolImpl pools, each built with 256, and a 32-slot Segment table.
 */
package unnamed;

public class SegmentCache {
    public ObjectBuffer smallCache = new ArrayPoolImpl(256);
    public ObjectBuffer mediumCache = new ArrayPoolImpl(256);
    public ObjectBuffer largeCache = new ArrayPoolImpl(256);

    public Segment[] segmentTable;

    public SegmentCache() {
        segmentTable = new Segment[32];
    }
}
