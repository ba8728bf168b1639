/*
 * Row shown while more items load; it inflates a fixed loading layout and binds no data, so
 * setData stays as the base class defines it.
 */
package com.dralarix.android.adapters.viewholder;

import android.view.ViewGroup;

import com.dralarix.android.R;
import com.dralarix.android.data.Loading;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

public class LoadingViewHolder extends BaseViewHolder<Loading> {

    public LoadingViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_general_loading_idle);
    }
}
