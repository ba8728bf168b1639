/*
 * The most recently constructed instance is kept in a static field for getInstance. The counter
 * rises on each activity start and falls on each stop, so it stays above zero while any activity
 * is started.
 */
package com.dralarix.android.ui.components;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities to tell whether the app is in the foreground. It registers itself on
 * the application it is given.
 */
public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    private static ForegroundDetector Instance = null;
    /**
     * This counts activities that have started but not yet stopped.
     */
    private int refs;

    public ForegroundDetector(Application application) {
        Instance = this;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static ForegroundDetector getInstance() {
        // This returns null until a detector has been constructed.
        return Instance;
    }

    public boolean isForeground() {
        return refs > 0;
    }

    public boolean isBackground() {
        return refs == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        refs++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never drops below zero. A stop with no counted start, such as for an activity
        // started before registration, leaves it at zero.
        if (refs > 0) {
            refs--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
