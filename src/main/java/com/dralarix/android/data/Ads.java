/*
 * Gson model of an ad: its image and its link.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class Ads {
    @SerializedName("image")
    public String Image;

    @SerializedName("link")
    public String Link;
}
