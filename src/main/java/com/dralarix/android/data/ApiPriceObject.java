/*
 * Gson wrapper that reads the objects array into a list of Price entries.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiPriceObject {
	
	@SerializedName("objects")
	public List<Price> Prices;

}
