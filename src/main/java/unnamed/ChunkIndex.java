package unnamed;

import java.util.Arrays;

/** Defines chunks within a container file. */
public final class ChunkIndex implements SeekPointsResult {

  /**
   * Number of chunks, taken from sizes.length. The other four arrays are indexed in parallel with
   * it and must be at least this long.
   */
  public final int length;
  /**
   * The size of each chunk, in bytes.
   */
  public final int[] sizes;
  /**
   * The byte offset of each chunk.
   */
  public final long[] offsets;
  /**
   * The duration of each chunk, in microseconds.
   */
  public final long[] durationsUs;
  /**
   * The media time of each chunk, in microseconds.
   */
  public final long[] timesUs;

  public final long totalDurationUs;

  public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
    this.sizes = sizes;
    this.offsets = offsets;
    this.durationsUs = durationsUs;
    this.timesUs = timesUs;
    length = sizes.length;
    if (length > 0) {
      // Duration runs to the end of the last chunk. For example, a last chunk starting at
      // 8,000,000 us and lasting 2,000,000 us gives 10,000,000 us. An empty index gives 0.
      totalDurationUs = durationsUs[length - 1] + timesUs[length - 1];
    } else {
      totalDurationUs = 0;
    }
  }

  /**
   * Returns the index of the chunk that contains {@code timeUs}.
   *
   * @param timeUs A time in microseconds.
   * @return The index of the chunk that contains {@code timeUs}.
   */
  public int findIndex(long timeUs) {
    // Binary search, so timesUs must be sorted in ascending order.
    return Util.binarySearchFloor(timesUs, timeUs, true, true);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public Result getSeekPoints(long timeUs) {
    int currentIndex = findIndex(timeUs);
    SeekPoint seekPoint = new SeekPoint(timesUs[currentIndex], offsets[currentIndex]);
    // A second seek point is returned only when timeUs falls strictly after a chunk's start and
    // that chunk is not the last one. An exact match or the final chunk yields a single point.
    if (seekPoint.timeUs < timeUs && currentIndex != length - 1) {
      SeekPoint nextSeekPoint =
          new SeekPoint(timesUs[currentIndex + 1], offsets[currentIndex + 1]);
      return new Result(seekPoint, nextSeekPoint);
    } else {
      return new Result(seekPoint);
    }
  }

  @Override
  public long getDurationUs() {
    return totalDurationUs;
  }

  @Override
  public String toString() {
    return "ChunkIndex(length=" + length
        + ", sizes=" + Arrays.toString(sizes)
        + ", offsets=" + Arrays.toString(offsets)
        + ", timeUs=" + Arrays.toString(timesUs)
        + ", durationsUs=" + Arrays.toString(durationsUs) + ")";
  }

}
