/*
 * Gson-mapped follow-request summary: the request count and one user.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class FollowRequest {

	@SerializedName("cnt_requests")
	public int Count;

	@SerializedName("user")
	public User User;
}
