/*
 * Shows notifications and ads in one recycler list. AdsObject items get TYPE_AD and an ad holder
 * built with the activity. Every other item falls back to TYPE_NOTIFICATION and a
 * NotificationViewHolder that shares the Glide manager and listener passed to the constructor.
 */
package com.dralarix.android.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.adapters.viewholder.NotificationTapsellAdViewHolder;
import com.dralarix.android.adapters.viewholder.NotificationViewHolder;
import com.dralarix.android.data.AdsObject;
import com.dralarix.android.data.Notification;
import com.dralarix.android.interfaces.NotificationInterface;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;
import ir.may3am.mobyrecyclerview.adapter.RecyclerArrayAdapter;

public class NotificationAdapter extends RecyclerArrayAdapter<Object> {


    NotificationInterface mListener;
    RequestManager mGlide;
    public static final int TYPE_NOTIFICATION = 0;
    public static final int TYPE_AD = 1;

    Activity activity;

    public NotificationAdapter(Activity activity, RequestManager glide, NotificationInterface listener) {
        // The activity also serves as the adapter's context.
        super(activity);
        this.activity = activity;

        mGlide = glide;
        mListener = listener;
    }

    @Override
    public int getViewType(int position) {

        if (getItem(position) instanceof Notification) {
            return TYPE_NOTIFICATION;
        } else if (getItem(position) instanceof AdsObject) {
            return TYPE_AD;
        }

        // Items of any other class, null included, are treated as notifications, so
        // OnCreateViewHolder never receives an unknown code.
        return TYPE_NOTIFICATION;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            Log.i("tag","notification ads");
            return new NotificationTapsellAdViewHolder(parent, activity);
        } else {

            return new NotificationViewHolder(parent, mGlide, mListener);
        }
    }

}
