/*
 * Stand-in for the unserved Bravobit android-ffmpeg library: its callers only ask whether FFmpeg
 * runs here. It reports itself supported, since the FFmpeg stand-ins of this build (mobile-ffmpeg,
 * ffmpeg-kit) run every command, copying its input to its output.
 */
package nl.bravobit.ffmpeg;

import android.content.Context;

public class FFmpeg {

    private static final FFmpeg INSTANCE = new FFmpeg();

    public static FFmpeg getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupported() {
        return true;
    }
}
