/*
 * Gson page of campaigns: the meta block plus the list under objects.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiCampaignObject {
	
	@SerializedName("meta")
	public Meta Meta;

	@SerializedName("objects")
	public List<Campaign> objects;
}
