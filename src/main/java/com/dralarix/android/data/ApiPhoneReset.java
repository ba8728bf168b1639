/*
 * Gson result of a phone reset: a message, a status flag and the user id as a string.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class ApiPhoneReset {
	
	@SerializedName("message")
	public String Message;

	@SerializedName("status")
	public boolean Status;

	@SerializedName("user_id")
	public String UserId;
}
