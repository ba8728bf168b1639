package com.dralarix.android.utils;

import android.util.Log;

import com.google.android.gms.analytics.ExceptionParser;

/**
 * Describes an uncaught exception for analytics with its thread, its message and its whole stack
 * trace, instead of the first line only.
 */
public class AnalyticsExceptionParser implements ExceptionParser {

    @Override
    public String getDescription(String threadName, Throwable t) {
        return "Thread: " + threadName + ", Exception: " + Log.getStackTraceString(t);
    }
}
