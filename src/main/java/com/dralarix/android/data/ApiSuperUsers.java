/*
 * Gson page of super users: the meta block plus the objects array.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiSuperUsers {
	
	@SerializedName("meta")
	public Meta Meta;

	@SerializedName("objects")
	public List<SuperUser> objects;
	
}
