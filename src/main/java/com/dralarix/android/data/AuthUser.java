/*
 * Signed-in user record with token, id, username, privacy flag, permalink and avatar. It is filled
 * by Gson or by the four-argument constructor.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class AuthUser {

	@SerializedName("token")
	public String Token;

	@SerializedName("id")
	public String Id;

	@SerializedName("username")
	public String Username;

	@SerializedName("is_private")
	public Boolean isPrivate;

	@SerializedName("permalink")
	public String Permalink;

	@SerializedName("avatar")
	public String Avatar;

	/**
	 * Leaves isPrivate and Permalink null. With no no-arg constructor, Gson builds instances
	 * without running this one.
	 */
	public AuthUser(String inToken, String inID, String inAvatar, String inUsername) {
		Token = inToken;
		Id = inID;
		Avatar = inAvatar;
		Username = inUsername;
	}

	public void setUsername(String username) {
		Username = username;
	}

}
