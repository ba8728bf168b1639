/*
 * Maps a package's id, title and price; Price is kept as a String here.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class Package {
    @SerializedName("id")
    public int Id;

    @SerializedName("title")
    public String Title;

    @SerializedName("price")
    public String Price;
}
