/*
 * Stand-in for Google Analytics (play-services-analytics, unserved): hands out trackers that
 * send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    public void dispatchLocalHits() {
    }
}
