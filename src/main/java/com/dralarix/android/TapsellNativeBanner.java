package com.dralarix.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dralarix.android.util.TapsellNativeBannerRequestAdCallback;
import com.dralarix.android.util.TapsellNativeBannerShowAdListener;

import ir.tapsell.plus.TapsellPlus;
import kotlin.Unit;

/**
 * A native ad banner of one Tapsell zone, shown in a frame with its close button; the frame stays
 * hidden until an ad is shown, and the close button hides it again. Request and show errors are
 * logged by their callbacks.
 */
public class TapsellNativeBanner {
    private final Activity activity;
    private final ViewGroup adFrame;
    private final View closeView;
    private final String zoneId;

    public TapsellNativeBanner(Activity activity, ViewGroup adFrame, View closeView, String zoneId) {
        this.activity = activity;
        this.adFrame = adFrame;
        this.closeView = closeView;
        this.zoneId = zoneId;
    }

    public void showAd() {
        adFrame.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adFrame.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
            }
        });
        TapsellPlus.requestNativeAd(activity, zoneId, new TapsellNativeBannerRequestAdCallback(responseId -> {
            adFrame.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
            TapsellPlus.showNativeAd(activity, responseId, adFrame, new TapsellNativeBannerShowAdListener());
            return Unit.INSTANCE;
        }));
    }
}
