/*
 * A process-wide holder that must be set up with initialize before getmInstance is called. After
 * that, get creates each target's Google Analytics tracker on its first request and returns that
 * same tracker afterwards.
 */
package com.dralarix.android.app;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one Google Analytics tracker per target, created on first use.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP,
    }

    private static AnalyticsTrackers mInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // Only the application context is kept, so the instance holds no activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        // Calling this again replaces the instance, and with it every cached tracker.
        mInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getmInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("Call initialize() before getmInstance()");
        }
        return mInstance;
    }

    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(mContext).newTracker("UA-DRALARIX-1");
                    break;
                // Reached only if Target gains a value that has no case here.
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
            mTrackers.put(target, tracker);
        }
        return mTrackers.get(target);
    }
}
