/*
 * Gson-mapped category child: a title, an integer id and an image.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class CategoryChild {

	@SerializedName("title")
	public String Title;

	@SerializedName("id")
	public int Id;
	
	@SerializedName("image")
	public String Image;
}
