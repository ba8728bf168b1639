/*
 * Stand-in for the unserved mobile-ffmpeg library: called when an FFmpeg run reports progress.
 */
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {

    void apply(Statistics statistics);
}
