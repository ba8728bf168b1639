/*
 * Stand-in for the unserved mobile-ffmpeg library. FFmpeg itself (native code) is not part of
 * this build, so every command fails at once with return code 1 and callers take their failure
 * path.
 */
package com.arthenica.mobileffmpeg;

public class FFmpeg {

    public static int execute(String[] arguments) {
        return 1;
    }
}
