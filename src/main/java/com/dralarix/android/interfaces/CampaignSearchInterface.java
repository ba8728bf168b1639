/*
 * Callbacks for campaign search: a campaign's logo was tapped, or show a message.
 */
package com.dralarix.android.interfaces;

import com.dralarix.android.data.Campaign;

public interface CampaignSearchInterface {
    void didLogoClicked(Campaign campaign);

    void showMessage(String errorMessage);
}
