/*
 * Holds one MP4 track's per-sample arrays, all indexed in parallel by sample number. It finds the
 * nearest sync sample before or after a timestamp by a binary search on timesUs followed by a
 * linear scan of the flags.
 */
package unnamed;

/**
 * 用于存储给定MP4磁道的样本数据
 */
public final class SampleTable {
    /**
     * 轨道组
     */
    public final SampleTrack trackGroup;
    /**
     * 样本的偏移量
     */
    public final long[] offsets;
    /**
     * 样本的大小
     */
    public final int[] sizes;
    /**
     * 包含在给定轨道中的最大大小样本的大小
     */
    public final int maximumSize;
    /**
     * 样本的时间
     */
    public final long[] timesUs;
    /**
     * 样本的标志
     */
    public final int[] flags;
    /**
     * 轨道的持续时间
     */
    public final long durationUs;
    /**
     * 样本的数量
     */
    public final int sampleCount;

    public SampleTable(
            SampleTrack trackGroup,
            long[] offsets,
            int[] sizes,
            int maximumSize,
            long[] timesUs,
            int[] flags,
            long durationUs) {
        // All four arrays must have the same length, since every lookup uses one index across
        // them; sampleCount is then taken from offsets.
        Asserts.checkArgument(sizes.length == timesUs.length);
        Asserts.checkArgument(offsets.length == timesUs.length);
        Asserts.checkArgument(flags.length == timesUs.length);
        this.trackGroup = trackGroup;
        // The arrays are stored without copying, so later changes made by the caller show through
        // here.
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.durationUs = durationUs;
        this.sampleCount = offsets.length;

        //给最后一个样本加上“最后样本”标志
        if (flags.length > 0) {
            // Changes the caller's flags array in place; an empty table has no sample to mark.
            flags[flags.length - 1] |= 0x20000000;
        }
    }

    /**
     * 获取在{@code timeUs}之前或{@code timeUs}处的同步样本的索引，找不到时返回-1
     *
     * @param timeUs The specified timestamp
     * @return the sample index
     */
    public int getIndexOfSyncSampleBefore(long timeUs) {
        // Scans backward from the search result to the first sample whose bit 0 is set. If the
        // search gives 3 and only sample 1 has that bit, the loop checks 3, 2 and 1 and returns 1.
        // A start index of -1 skips the loop and returns -1.
        int startIndex = Checks
                .binarySearchFloor(timesUs, timeUs, true, false);
        for (int i = startIndex; i >= 0; i--) {
            // 关键帧标志
            if ((flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取在{@code timeUs}处或之后的同步样本的索引，找不到时返回-1
     *
     * @param timeUs The specified timestamp
     * @return the sample index
     */
    public int getIndexOfSyncSampleAfter(long timeUs) {
        int startIndex = Checks
                .binarySearchCeil(timesUs, timeUs, true, false);
        // Scans forward instead; a start index equal to the sample count skips the loop and
        // returns -1.
        for (int i = startIndex; i < timesUs.length; i++) {
            // 关键帧标志
            if ((flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }
}
