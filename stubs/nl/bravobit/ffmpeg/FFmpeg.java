/*
 * Stand-in for the unserved Bravobit android-ffmpeg library: FFmpeg (native code) is not part of
 * this build, so it reports itself as not supported and callers take their fallback path.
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
