/*
 * Gson page of posts: the meta block, the posts under objects, and a separate affiliate list.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiPostsObject {
	
	@SerializedName("meta")
	public Meta Meta;
	
	@SerializedName("objects")
	public List<Post> objects;

	@SerializedName("affiliate")
	public List<Affiliate> affiliateList;
	
}
