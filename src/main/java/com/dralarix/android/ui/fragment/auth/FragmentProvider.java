/*
 * Returns the given fragment as a no-argument function; ViewModelInitializer calls it and casts
 * the result to ViewModelStoreOwner to get the view model store.
 */
package com.dralarix.android.ui.fragment.auth;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
public final class FragmentProvider
        extends Lambda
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
