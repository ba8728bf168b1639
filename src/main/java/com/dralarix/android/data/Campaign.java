/*
 * Gson-mapped campaign with owner, texts, dates, state flags, winners and tags. IsExpired and
 * IsCurrent come straight from the JSON rather than being worked out from the dates here, and tags
 * arrive as one string, not a list.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Campaign {

	@SerializedName("permalink")
	public Permalink Permalink;

	@SerializedName("owner")
	public User Owner;

	@SerializedName("logo")
	public String Logo;

	@SerializedName("description")
	public String Description;

	@SerializedName("title")
	public String Title;

	@SerializedName("start_date")
	public long StartDate;

	@SerializedName("help")
	public String Help;

	@SerializedName("expired")
	public boolean IsExpired;

	@SerializedName("is_current")
	public boolean IsCurrent;

	@SerializedName("primary_tag")
	public String PrimaryTag;

	@SerializedName("id")
	public long Id;

	@SerializedName("end_date")
	public long ExpirationData;

	@SerializedName("winners")
	public List<Winner> Winners;

	@SerializedName("tags")
	public String Tags;

	@SerializedName("award")
	public String Awards;

}
