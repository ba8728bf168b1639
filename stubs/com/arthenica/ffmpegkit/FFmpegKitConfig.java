/*
 * Stand-in for the unserved ffmpeg-kit library: names content URIs for FFmpeg commands ("saf:"
 * and the URI) and opens them (or file URIs and plain paths) for FFmpegKit's copy; keeps the
 * statistics callback, which no run ever calls.
 */
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FFmpegKitConfig {

    private static StatisticsCallback statisticsCallback;
    private static Context context;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static String getSafParameterForRead(Context context, Uri uri) {
        FFmpegKitConfig.context = context.getApplicationContext();
        return "saf:" + uri;
    }

    public static String getSafParameterForWrite(Context context, Uri uri) {
        FFmpegKitConfig.context = context.getApplicationContext();
        return "saf:" + uri;
    }

    static InputStream openForRead(String path) throws IOException {
        if (path.startsWith("saf:")) {
            return context.getContentResolver().openInputStream(Uri.parse(path.substring(4)));
        }
        return new FileInputStream(path.startsWith("file:") ? Uri.parse(path).getPath() : path);
    }

    static OutputStream openForWrite(String path) throws IOException {
        if (path.startsWith("saf:")) {
            return context.getContentResolver().openOutputStream(Uri.parse(path.substring(4)));
        }
        return new FileOutputStream(path.startsWith("file:") ? Uri.parse(path).getPath() : path);
    }
}
