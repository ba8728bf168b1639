/*
 * Stand-in for the unserved ffmpeg-kit library: called when FFmpeg logs a line.
 */
package com.arthenica.ffmpegkit;

public interface LogCallback {

    void apply(Log log);
}
