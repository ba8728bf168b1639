/*
 * Gson-mapped top category that feeds an expandable list; its childs array is handed out as the
 * child items.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import ir.may3am.expandablerecyclerview.model.ParentListItem;

import java.util.List;

public class CategoryParent implements ParentListItem {

	@SerializedName("childs")
	public List<CategoryChild> Child;

	@SerializedName("title")
	public String Title;

	@SerializedName("image_device")
	public String ImageDevice;
	
	@SerializedName("image")
	public String Image;
	
	@Override
	public List<CategoryChild> getChildItemList() {
		return Child;
	}

	@Override
	public boolean isInitiallyExpanded() {
		return false;
	}
}
