/*
 * Stand-in for the unserved ffmpeg-kit library. FFmpeg itself (native code) is not part of this
 * build, so a command encodes nothing: it copies its input file (the one after "-i") to its output
 * (the command's last argument) and reports success (return code 0), so the next step has a file.
 * A command with no input, or whose copy fails, reports return code 1.
 */
package com.arthenica.ffmpegkit;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegKit {

    private static FFmpegSession run(String command) {
        List<String> arguments = new ArrayList<>();
        Matcher matcher = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(command);
        while (matcher.find()) {
            arguments.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        }
        int input = arguments.indexOf("-i");
        if (input < 0 || input + 2 >= arguments.size()) {
            return new FFmpegSession(command, new ReturnCode(1), "No input file");
        }
        String output = arguments.get(arguments.size() - 1);
        try (InputStream in = FFmpegKitConfig.openForRead(arguments.get(input + 1));
             OutputStream out = FFmpegKitConfig.openForWrite(output)) {
            in.transferTo(out);
        } catch (Exception e) {
            return new FFmpegSession(command, new ReturnCode(1), e.toString());
        }
        return new FFmpegSession(command, new ReturnCode(ReturnCode.SUCCESS), "Copied to " + output);
    }

    /** Commands run to their end at once here, so none is left to cancel. */
    public static void cancel() {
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
