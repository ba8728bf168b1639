/*
 * Stand-in for the unserved ffmpeg-kit library: called when an FFmpeg run ends.
 */
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {

    void apply(FFmpegSession session);
}
