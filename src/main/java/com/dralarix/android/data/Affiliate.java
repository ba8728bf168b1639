/*
 * Gson model of one affiliate item: its id, title, link and image, read from keys of the same
 * names.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class Affiliate {
    @SerializedName("id")
    public long Id;

    @SerializedName("title")
    public String Title;

    @SerializedName("link")
    public String Link;

    @SerializedName("image")
    public String Image;
}
