/*
 * Stand-in for the unserved ffmpeg-kit library. FFmpeg itself (native code) is not part of this
 * build, so every command fails at once (return code 1, "FFmpeg is not supported"), and callers
 * take their failure path.
 */
package com.arthenica.ffmpegkit;

public class FFmpegKit {

    private static FFmpegSession run(String command) {
        return new FFmpegSession(command, new ReturnCode(1), "FFmpeg is not supported");
    }

    public static FFmpegSession execute(String command) {
        return run(command);
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = run(command);
        new Thread(() -> {
            if (logCallback != null) {
                logCallback.apply(new Log(session.getOutput()));
            }
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        }).start();
        return session;
    }
}
