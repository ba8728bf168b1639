/*
 * Stand-in for the unserved ffmpeg-kit library: how far an FFmpeg run has got.
 */
package com.arthenica.ffmpegkit;

public class Statistics {

    private final double time;

    public Statistics(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
