/*
 * Describes one promotion of a post by a user; the start and end times and the view count stay
 * Strings, unlike Post's int ViewCount.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class Promote {
    @SerializedName("id")
    public String Id;

    @SerializedName("start")
    public String StartTime;

    @SerializedName("end")
    public String EndTime;

    @SerializedName("ended")
    public boolean isExpired;

    @SerializedName("ads_type")
    public int AdsType;

    @SerializedName("post")
    public Post Post;

    @SerializedName("user")
    public User User;

    @SerializedName("cnt_view")
    public String ViewCount;
}
