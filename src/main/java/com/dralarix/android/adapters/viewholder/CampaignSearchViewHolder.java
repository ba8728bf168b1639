/*
 * Binds one Campaign to a search row: sets the title, loads the logo with the shared Glide
 * manager, and reports a tap on the logo, with the campaign, to the CampaignSearchInterface. Views
 * are looked up once in the constructor and reused across binds.
 */
package com.dralarix.android.adapters.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.dralarix.android.R;
import com.dralarix.android.data.Campaign;
import com.dralarix.android.interfaces.CampaignSearchInterface;

import ir.may3am.mobyrecyclerview.adapter.BaseViewHolder;

/**
 * One campaign found by the search: its logo and title; a tap on the logo opens it.
 */
public class CampaignSearchViewHolder extends BaseViewHolder<Campaign> {
    private final RequestManager mGlide;
    private final CampaignSearchInterface mListener;
    private final ImageView logo;
    private final TextView title;

    public CampaignSearchViewHolder(ViewGroup parent, RequestManager glide, CampaignSearchInterface listener) {
        super(parent, R.layout.recyclerview_campaign_search_view_layout);
        mGlide = glide;
        mListener = listener;
        logo = $(R.id.campaign_search_logo);
        title = $(R.id.campaign_search_title);
    }

    @Override
    public void setData(final Campaign data) {
        title.setText(data.Title);
        mGlide.load(data.Logo).into(logo);
        // Only the logo takes taps; the title and the rest of the row report nothing. The listener
        // is replaced on each bind, so a recycled row reports its current campaign.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.didLogoClicked(data);
            }
        });
    }
}
