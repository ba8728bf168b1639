/*
 * Stand-in for the unserved Bravobit android-ffmpeg library: its callers only ask whether FFmpeg
 * runs here. It answers no (the FFmpeg stand-ins of this build only copy their input), so its
 * callers take their own paths without FFmpeg.
 */
package nl.bravobit.ffmpeg;

import android.content.Context;

public class FFmpeg {

    private static final FFmpeg INSTANCE = new FFmpeg();

    public static FFmpeg getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupported() {
        return false;
    }
}
