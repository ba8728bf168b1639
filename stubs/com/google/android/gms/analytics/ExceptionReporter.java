/*
 * Stand-in for Google Analytics (play-services-analytics, unserved): an uncaught-exception
 * handler that reports nothing and hands every exception on to the handler it replaced.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mPrevious;
    private ExceptionParser mParser;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previous, Context context) {
        mPrevious = previous;
    }

    public ExceptionParser getExceptionParser() {
        return mParser;
    }

    public void setExceptionParser(ExceptionParser parser) {
        mParser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, throwable);
        }
    }
}
