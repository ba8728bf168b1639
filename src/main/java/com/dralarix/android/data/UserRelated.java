/*
 * Holds one String read from the "posts" key as UserPosts.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class UserRelated {
    @SerializedName("posts")
    public String UserPosts;
}
