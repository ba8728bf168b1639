/*
 * Gson page of comments: the meta block plus the objects array, read into Comments.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiCommentsObject {
	
	@SerializedName("meta")
	public Meta Meta;

	@SerializedName("objects")
	public List<Comment> Comments;
}
