/*
 * Recycler adapter over Campaign items. Every row, whatever its viewType, is a
 * CampaignSearchViewHolder given the shared Glide RequestManager for images and the
 * CampaignSearchInterface listener for callbacks.
 */
package com.dralarix.android.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.adapters.viewholder.CampaignSearchViewHolder;
import com.dralarix.android.data.Campaign;
import com.dralarix.android.interfaces.CampaignSearchInterface;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

public class CampaignSearchAdapter extends RecyclerArrayAdapter<Campaign> {

    Context mContext;
    RequestManager mGlide;
    CampaignSearchInterface mListener;

    public CampaignSearchAdapter(Context context, RequestManager glide, CampaignSearchInterface listener) {
        super(context);
        mContext = context;
        mGlide = glide;
        mListener = listener;
    }

    /**
     * A new holder is built for each created view, and the same glide and listener are handed to
     * all of them.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CampaignSearchViewHolder(parent, mGlide, mListener);
    }


}
