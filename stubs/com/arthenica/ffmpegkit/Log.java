/*
 * Stand-in for the unserved ffmpeg-kit library: one line that FFmpeg logged.
 */
package com.arthenica.ffmpegkit;

public class Log {

    private final String message;

    public Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
