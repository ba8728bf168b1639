package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

/**
 * Type stays 0 and Comment stays null when their keys are missing.
 */
public class Notification {

    @SerializedName("id") // Data ID
    public String Id;

    @SerializedName("date")
    public long Date;

    @SerializedName("actor") // Who liked or commented
    public User Actor;

    @SerializedName("owner") // Owner of the post or comment
    public User Owner;

    @SerializedName("post") // Post the notification refers to
    public Post Post;

    @SerializedName("text")
    public String Text;

    @SerializedName("type")
    public int Type;

    @SerializedName("comment") // Comment text, if any
    public String Comment;
}
