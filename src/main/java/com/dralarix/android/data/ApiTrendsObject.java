/*
 * Gson wrapper for trends; getTrendList returns null when objects is absent.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiTrendsObject {
	
	@SerializedName("objects")
	private List<TrendObject> trendList = null;

	public List<TrendObject> getTrendList() {
		return trendList;
	}
	

}
