package com.dralarix.android.fragments.main;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.ExceptionReporter;
import com.dralarix.android.R;
import com.dralarix.android.fragments.base.MainBaseFragment;
import com.dralarix.android.utils.AnalyticsExceptionParser;

public class AddPostMainFragment extends MainBaseFragment {

    public static AddPostMainFragment newInstance() {
        return new AddPostMainFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // to tracking the crash
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Only an Analytics ExceptionReporter installed as the default handler gets the custom
        // parser; any other handler, or none, is left untouched.
        if (oldHandler instanceof ExceptionReporter) {
            ExceptionReporter myCrashReporter = (ExceptionReporter) oldHandler;
            myCrashReporter.setExceptionParser(new AnalyticsExceptionParser());
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recyclerview_main;
    }

    /**
     * Nothing to reload here, so the tab-reselect refresh does nothing.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void willBeDisplayed() {

    }

    @Override
    public void willBeHidden() {

    }
}
