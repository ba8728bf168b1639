/*
 * Holds SuperUser items in a paged RecyclerArrayAdapter and builds every row as a
 * TopUsersViewHolder. Each holder gets the shared Glide request manager and the list listener, so
 * image loads are tied to the caller's Glide scope and taps reach the caller.
 */
package com.dralarix.android.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.adapters.viewholder.TopUsersViewHolder;
import com.dralarix.android.data.SuperUser;
import com.dralarix.android.interfaces.UsersListInterface;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The top users' ranking; every row is one TopUsersViewHolder.
 */
public class TopUsersAdapter extends RecyclerArrayAdapter<SuperUser> {

    private RequestManager mGlide;
    private UsersListInterface mListener;

    public TopUsersAdapter(Context context, RequestManager glide, UsersListInterface listener) {
        super(context);
        mGlide = glide;
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, so all rows share one holder type.
        return new TopUsersViewHolder(parent, mGlide, mListener);
    }
}
