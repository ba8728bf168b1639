/*
 * Lets a caller swap in a fragment under a tag and hand over a MobyRecyclerView to use.
 */
package com.dralarix.android.interfaces;

import androidx.fragment.app.Fragment;

import ir.may3am.mobyrecyclerview.MobyRecyclerView;

public interface ChangeFragment {

    void replaceFragment(Fragment fragment, String tag);

    void setRecyclerView(MobyRecyclerView mobyRecyclerView);
}
