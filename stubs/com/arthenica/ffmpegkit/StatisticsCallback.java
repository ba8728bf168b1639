/*
 * Stand-in for the unserved ffmpeg-kit library: called when an FFmpeg run reports its progress.
 */
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {

    void apply(Statistics statistics);
}
