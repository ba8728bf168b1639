/*
 * Gson page of user list entries: the meta block and the objects array.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiListOfUsers {
	
	@SerializedName("meta")
	public Meta Meta;
	
	@SerializedName("objects")
	public List<UserListObject> objects;

}
