/*
 * Stand-in for the unserved ffmpeg-kit library: one FFmpeg run, with its return code and log.
 */
package com.arthenica.ffmpegkit;

import java.util.Collections;
import java.util.List;

public class FFmpegSession {

    private final String command;
    private final ReturnCode returnCode;
    private final String output;

    FFmpegSession(String command, ReturnCode returnCode, String output) {
        this.command = command;
        this.returnCode = returnCode;
        this.output = output;
    }

    public String getCommand() {
        return command;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output;
    }

    public String getAllLogsAsString() {
        return output;
    }

    /**
     * One Log holding all output; ffmpeg-kit keeps one Log per logged message.
     */
    public List<Log> getAllLogs() {
        return Collections.singletonList(new Log(output));
    }
}
