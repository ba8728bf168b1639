/*
 * Holds UserListObject items in a paged RecyclerArrayAdapter and builds every row as a
 * UserListViewHolder with the shared Glide request manager and list listener. One adapter
 * therefore serves any screen that lists users this way.
 */
package com.dralarix.android.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.adapters.viewholder.UserListViewHolder;
import com.dralarix.android.data.UserListObject;
import com.dralarix.android.interfaces.UsersListInterface;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Users in a list (likers, followers, following, search results); every row is one UserListViewHolder.
 */
public class UsersListAdapter extends RecyclerArrayAdapter<UserListObject> {

    private RequestManager mGlide;
    private UsersListInterface mListener;

    public UsersListAdapter(Context context, RequestManager glide, UsersListInterface listener) {
        super(context);
        mGlide = glide;
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, so all rows share one holder type.
        return new UserListViewHolder(parent, mGlide, mListener);
    }
}
