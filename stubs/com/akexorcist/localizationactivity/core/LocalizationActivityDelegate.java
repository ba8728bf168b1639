/*
 * Stand-in for the unserved localization library: gives an activity the app's chosen language
 * (kept in the "localization" preferences, the device's language until one is chosen) and
 * recreates it on resume when the language changed while it was away.
 */
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationActivityDelegate {

    private static final String PREFS = "localization", KEY_LANGUAGE = "language";

    private final Activity mActivity;
    private final List<OnLocaleChangedListener> mListeners = new ArrayList<>();
    private Locale mCurrentLocale;

    public LocalizationActivityDelegate(Activity activity) {
        mActivity = activity;
    }

    public static Locale getLanguage(Context context) {
        String tag = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        mListeners.add(listener);
    }

    public void onCreate() {
        mCurrentLocale = getLanguage(mActivity);
    }

    public void onResume(Context context) {
        Locale locale = getLanguage(context);
        if (mCurrentLocale != null && !mCurrentLocale.equals(locale)) {
            for (OnLocaleChangedListener listener : mListeners) {
                listener.onBeforeLocaleChanged();
            }
            mCurrentLocale = locale;
            mActivity.recreate();
            for (OnLocaleChangedListener listener : mListeners) {
                listener.onAfterLocaleChanged();
            }
        }
    }

    public Configuration updateConfigurationLocale(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLanguage(context));
        return configuration;
    }

    public Context attachBaseContext(Context context) {
        return context.createConfigurationContext(updateConfigurationLocale(context));
    }

    public Context getApplicationContext(Context applicationContext) {
        return applicationContext;
    }

    public Resources getResources(Resources resources) {
        return resources;
    }
}
