package com.dralarix.android.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.adapters.viewholder.FollowRequestViewHolder;
import com.dralarix.android.data.UserListObject;
import com.dralarix.android.interfaces.FollowRequestInterface;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Adapter for pending follow requests. Every row uses one holder type, so viewType is ignored.
 */
public class FollowRequestAdapter extends RecyclerArrayAdapter<UserListObject> {

    private RequestManager mGlide;
    private FollowRequestInterface mListener;

    public FollowRequestAdapter(Context context, RequestManager glide, FollowRequestInterface listener) {
        super(context);
        mGlide = glide;
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The Glide manager and listener are shared by every holder.
        return new FollowRequestViewHolder(parent, mGlide, mListener);
    }
}
