/*
 * Presents a chunk index as a seekable segment index, shifting chunk times by offsetUs. Segment
 * numbers are cast to int and used directly as positions in the chunk index arrays.
 */
package unnamed;

public final class OffsetChunkIndex implements SegmentIndex {
    public final ChunkIndex index;
    public final long offsetUs;

    @Override
    public long getDurationUs(long segmentNum, long periodDurationUs) {
        return this.index.durationsUs[(int) segmentNum];
    }

    @Override
    public long getSegmentCount(long periodDurationUs) {
        return this.index.length;
    }

    @Override
    public long getFirstTimeUs() {
        return 0;
    }

    @Override
    public long getLastIndex(long periodDurationUs, long nowUnixTimeUs) {
        return this.index.length;
    }

    @Override
    public long getSizeAt(long segmentNum, long periodDurationUs) {
        return this.index.durationsUs[(int) segmentNum];
    }

    @Override
    public long getTimeUs(long segmentNum) {
        // Chunk time minus the offset: timesUs 5000000 with offsetUs 1000000 gives 4000000;
        // getTimeUsForSeek adds the offset back before searching.
        return this.index.timesUs[(int) segmentNum] - this.offsetUs;
    }

    @Override
    public long getTimeUsForSeek(long timeUs, long periodDurationUs) {
        return this.index.findIndex(timeUs + this.offsetUs);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    public OffsetChunkIndex(ChunkIndex chunkIndex, long offsetUs) {
        this.index = chunkIndex;
        this.offsetUs = offsetUs;
    }

    @Override
    public long getDefaultDuration(long periodDurationUs, long nowUnixTimeUs) {
        return 0;
    }

    @Override
    public UriRange getSeekPoints(long segmentNum) {
        ChunkIndex chunkIndex = this.index;
        // No URI: the range holds only the chunk's byte offset and size.
        return new UriRange(null, chunkIndex.offsets[(int) segmentNum], chunkIndex.sizes[(int) segmentNum]);
    }
}
