/*
 * Holds three link strings read from the "web", "api" and "posts" keys.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class Permalink {
    @SerializedName("web")
    public String WebLink;
    @SerializedName("api")
    public String ApiLink;
    @SerializedName("posts")
    public String Posts;
}
