/*
 * Keeps a growing table of matching time and position entries, starting with time 0 at
 * firstPosition, and answers the KQ0 lookups from it. Method b maps a position to a stored time,
 * while h maps a time to one entry or two neighbouring entries.
 */
package unnamed;

public final class SeekIndex implements KQ0 {
    public long duration;
    public final long dataStart;
    public final LongList2 timesUs;
    public final LongList2 positions;

    public SeekIndex(long duration, long firstPosition, long dataStart) {
        this.duration = duration;
        this.dataStart = dataStart;
        this.timesUs = new LongList2();
        this.positions = new LongList2();
        this.timesUs.add(0L);
        this.positions.add(firstPosition);
    }

    /**
     * Also true for any time earlier than the last entry, so addPoint appends only times at least
     * 100000 past it, which keeps timesUs ascending for the binary searches.
     */
    public boolean isInSameWindow(long timeUs) {
        LongList2 longList2 = this.timesUs;
        return timeUs - longList2.get(longList2.size() - 1) < 100000;
    }

    @Override
    public long b(long position) {
        int value = Checks.binarySearchFloor(this.positions, position, true, true);
        return this.timesUs.get(value);
    }

    public void addPoint(long timeUs, long position) {
        if (isInSameWindow(timeUs)) {
            return;
        }
        this.timesUs.add(timeUs);
        this.positions.add(position);
    }

    @Override
    public long d() {
        return this.dataStart;
    }

    @Override
    public boolean e() {
        return true;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public SeekPointsResult.Result h(long timeUs) {
        int value = Checks.binarySearchFloor(this.timesUs, timeUs, true, true);
        JQ0 seekPoint = new JQ0(this.timesUs.get(value), this.positions.get(value));
        // A single entry is returned on an exact time match or when the found index is the last
        // one; otherwise the next entry is added as a second point.
        if (seekPoint.a == timeUs || value == this.timesUs.size() - 1) {
            return new SeekPointsResult.Result(seekPoint);
        }
        int i = value + 1;
        return new SeekPointsResult.Result(seekPoint, new JQ0(this.timesUs.get(i), this.positions.get(i)));
    }

    @Override
    public long i() {
        return this.duration;
    }
}
