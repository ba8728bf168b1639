/*
 * Stand-in for the unserved ffmpeg-kit library: names content URIs for FFmpeg commands ("saf:"
 * and the URI; with no FFmpeg to read them, no file is opened) and keeps the statistics
 * callback, which no run ever calls.
 */
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.net.Uri;

public class FFmpegKitConfig {

    private static StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static String getSafParameterForRead(Context context, Uri uri) {
        return "saf:" + uri;
    }

    public static String getSafParameterForWrite(Context context, Uri uri) {
        return "saf:" + uri;
    }
}
