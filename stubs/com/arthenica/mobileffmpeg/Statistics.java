/*
 * Stand-in for the unserved mobile-ffmpeg library: how far an FFmpeg run has got (time in
 * milliseconds).
 */
package com.arthenica.mobileffmpeg;

public class Statistics {

    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
