/*
 * Gson-mapped error body with a status flag and a message.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class ErrorObject {

	@SerializedName("status")
	public boolean Status;

	@SerializedName("message")
	public String Message;
}
