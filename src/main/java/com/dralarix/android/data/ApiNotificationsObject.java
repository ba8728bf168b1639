/*
 * Gson page of notifications, plus one follow-request summary object beside the meta block.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiNotificationsObject {
	
	@SerializedName("follow_requests")
	public FollowRequest FollowRequests;

	@SerializedName("meta")
	public Meta Meta;

	@SerializedName("objects")
	public List<Notification> objects;
}
