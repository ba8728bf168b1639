/*
 * Defines a chunked media loading source. Callers pass playback and load positions in microseconds
 * with the current chunk queue. The source reports load results back into it, and getNextChunk
 * writes its choice into the supplied holder.
 */
package unnamed;

import java.util.List;

public interface ChunkSource
{
    long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

    void getNextChunk(long playbackPositionUs, long loadPositionUs, List queue, ItemHolder out);

    boolean onLoadError(Chunk chunk, boolean errored, com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo, com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy loadErrorHandlingPolicy);

    int getPreferredQueueSize(long playbackPositionUs, List queue);

    void maybeThrowError();

    void onLoadCompleted(Chunk chunk);

    void release();

    boolean shouldCancelLoad(long playbackPositionUs, Chunk loadingChunk, List queue);
}
