/*
 * Gson page of promoted items: the objects array plus the meta block.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiPromotedObject {
	
	@SerializedName("objects")
	public List<Promote> Objects;
	
	@SerializedName("meta")
	public Meta Meta;
}
