/*
 * Gson wrapper whose only field reads the advertisement key as an Ads object.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class ApiAdsObject {
	
	@SerializedName("advertisement")
    public Ads Advertisement;
	
}
