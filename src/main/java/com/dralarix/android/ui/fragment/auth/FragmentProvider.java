package com.dralarix.android.ui.fragment.auth;

import androidx.fragment.app.Fragment;

import unnamed.LambdaBase;
import unnamed.Function0;

/**
 * Hands the fragment to ViewModelInitializer as its store owner. Every call returns the same
 * instance.
 */
public final class FragmentProvider
        extends LambdaBase
        implements Function0 {

    @Override
    public final Fragment invoke() {
        return fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;

    }

    public final Fragment fragment;
}
