/*
 * Gson authentication result: a status flag, a message, a profile and an AuthUser that carries the
 * token.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class AuthObject{
	
	@SerializedName("status")
	public boolean Status;

	@SerializedName("profile")
	public Profile Profile;

	@SerializedName("message")
	public String Message;

	@SerializedName("user")
	public AuthUser User;

}
