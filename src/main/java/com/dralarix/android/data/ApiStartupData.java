/*
 * Gson-mapped startup payload bundling a campaign page, invite code, ad packages, version info,
 * account flags, credit, notification count and server configuration. Missing booleans read as
 * false, credit as 0, and objects and lists as null.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiStartupData {
	@SerializedName("campaign")
	public ApiCampaignObject Campaign;

	@SerializedName("invite_code")
	public String InviteCode;

	@SerializedName("packages")
	public List<Package> AdsPackages;

	@SerializedName("app_version")
	public NewVersion NewVersion;

	@SerializedName("read_only")
	public boolean isReadOnly;

	@SerializedName("has_phone")
	public boolean hasPhone;

	@SerializedName("credit")
	public int Credit;

	@SerializedName("is_new_user")
	public boolean isNewUser;

	@SerializedName("notif_count")
	public String NotificationCount;

	@SerializedName("force_phone")
	public boolean forcePhone;

	@SerializedName("show_ads")
	public boolean showAds;

	@SerializedName("show_native_ads")
	public boolean showNativeAds;

	/**
	 * Has no annotation, so Gson matches it by its Java name, configuration.
	 */
	public Configuration configuration;

}
