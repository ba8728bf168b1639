/*
 * Pairs a User with its Profile, read from the "user" and "profile" keys.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class SuperUser {
    @SerializedName("user")
    public User User;

    @SerializedName("profile")
    public Profile Profile;
}
