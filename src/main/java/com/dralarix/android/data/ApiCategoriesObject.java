/*
 * Gson page of category parents; objects has no annotation, so it is matched by its Java field
 * name.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiCategoriesObject {
	
	@SerializedName("meta")
	public Meta Meta;

	public List<CategoryParent> objects;
}
