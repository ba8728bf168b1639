/*
 * Stand-in for the unserved mobile-ffmpeg library. FFmpeg itself (native code) is not part of
 * this build, so a command encodes nothing: it copies its input file (the one after "-i") to its
 * output (the last argument) and returns RETURN_CODE_SUCCESS, so the next step has a file. A
 * command with no input, or whose copy fails, returns 1.
 */
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class FFmpeg {

    public static int execute(String[] arguments) {
        int input = Arrays.asList(arguments).indexOf("-i");
        if (input < 0 || input + 2 >= arguments.length) {
            return 1;
        }
        try {
            Files.copy(Paths.get(arguments[input + 1]), Paths.get(arguments[arguments.length - 1]),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return 1;
        }
        return Config.RETURN_CODE_SUCCESS;
    }
}
