/*
 * Recycler adapter over Winner items. Every row, whatever its viewType, is a
 * CampaignWinnerViewHolder given the shared Glide RequestManager and the UsersListInterface
 * listener.
 */
package com.dralarix.android.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.adapters.viewholder.CampaignWinnerViewHolder;
import com.dralarix.android.data.Winner;
import com.dralarix.android.interfaces.UsersListInterface;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

public class CampaignWinnerAdapter extends RecyclerArrayAdapter<Winner> {

    Context mContext;
    RequestManager mGlide;
    UsersListInterface mListener;

    public CampaignWinnerAdapter(Context context, RequestManager glide, UsersListInterface listener) {
        super(context);
        mContext = context;
        mGlide = glide;
        mListener = listener;
    }

    /**
     * Each created view gets a fresh holder that shares the adapter's glide and listener.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CampaignWinnerViewHolder(parent, mGlide, mListener);
    }


}
