/*
 * Reserves a row for a native ad in the notification list: on each bind it finds the ad frame and
 * close label and builds a new native banner to fill them. The AdsObject is not read, and the
 * constructor takes the parent before the activity.
 */
package com.dralarix.android.adapters.viewholder;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralarix.android.R;
import com.dralarix.android.TapsellNativeBanner;
import com.dralarix.android.data.AdsObject;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

/**
 * The native ad's place in the notification list.
 */
public class NotificationTapsellAdViewHolder extends BaseViewHolder<AdsObject> {
    private final Activity activity;

    public NotificationTapsellAdViewHolder(ViewGroup parent, Activity activity) {
        super(parent, R.layout.view_native_ad_item);
        this.activity = activity;
    }

    @Override
    public void setData(AdsObject data) {
        FrameLayout nativeAdFrame = $(R.id.nativeAdFrame);
        TextView close = $(R.id.close_small_native_banner);
        // The banner is built again on every bind, including when a recycled row returns to view.
        new TapsellNativeBanner(activity, nativeAdFrame, close, "YOUR_TAPSELL_ZONE_ID").showAd();
    }
}
