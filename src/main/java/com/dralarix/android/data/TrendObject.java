/*
 * Reads a trend's name and its "like_count" and "doc_count" values; all three stay Strings, and
 * under Gson's default naming name is matched by its field name.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class TrendObject {

    private  String name;

    @SerializedName("like_count")
    private  String likeCount;

    @SerializedName("doc_count")
    private String postCount;

    public String getName() {
        return name;
    }

    public String getPostCount() {
        return postCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

}
