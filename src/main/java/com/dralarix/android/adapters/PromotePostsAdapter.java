/*
 * Feeds a RecyclerView list of promoted posts plus loading and empty markers. getViewType maps
 * each item's class to a type constant, and OnCreateViewHolder builds the matching holder, sharing
 * the adapter's context, Glide manager and listener with promoted-post holders.
 */
package com.dralarix.android.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.adapters.viewholder.LoadingViewHolder;
import com.dralarix.android.adapters.viewholder.NoDataViewHolder;
import com.dralarix.android.adapters.viewholder.PromotePostViewHolder;
import com.dralarix.android.data.Empty;
import com.dralarix.android.data.Loading;
import com.dralarix.android.data.Promote;
import com.dralarix.android.interfaces.PostInterface;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class PromotePostsAdapter extends RecyclerArrayAdapter<Object> {

    /**
     * TYPE_INVALID has no holder, so an item of any other class makes OnCreateViewHolder throw.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_PROMOTE = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_EMPTY = 3;

    Context mContext;
    RequestManager mGlide;
    PostInterface mListener;

    public PromotePostsAdapter(Context context, RequestManager glide, PostInterface listener) {
        super(context);
        mContext = context;
        mGlide = glide;
        mListener = listener;
    }

    /**
     * The class is tested in a fixed order. Null items and items of unlisted classes give
     * TYPE_INVALID.
     */
    @Override
    public int getViewType(int position) {

        if (getItem(position) instanceof Promote) {
            return TYPE_PROMOTE;
        }

        if (getItem(position) instanceof Loading) {
            return TYPE_LOADING;
        }

        if (getItem(position) instanceof Empty) {
            return TYPE_EMPTY;
        }
        return TYPE_INVALID;
    }

    /**
     * Any value other than the three listed types throws InvalidParameterException.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_PROMOTE:
                return new PromotePostViewHolder(parent, mContext, mGlide, mListener);
            case TYPE_LOADING:
                return new LoadingViewHolder(parent);
            case TYPE_EMPTY:
                return new NoDataViewHolder(parent);
            default:
                throw new InvalidParameterException();
        }
    }
}
