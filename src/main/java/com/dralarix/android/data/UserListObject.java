/*
 * Wraps a single User read from the "user" key, as held in Post.Likers.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class UserListObject {
    @SerializedName("user")
    public User User;
}
