/*
 * Holds a user's profile as read from JSON, with counts, flags and text fields; the constructor
 * fills only cover, name, biography, gender and the private flag, leaving the rest at 0, false or
 * null.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class Profile {

    public Profile(String cover, String name, String biography, String gender, boolean isPrivate) {
        this.Cover = cover;
        this.Name = name;
        this.Biography = biography;
        this.Gender = gender;
        this.isPrivate = isPrivate;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setBiography(String biography) {
        Biography = biography;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * JoinDate is kept as the raw String from "date_joined"; nothing here parses it.
     */
    @SerializedName("date_joined")
    public String JoinDate;

    @SerializedName("name")
    public String Name;

    @SerializedName("bio")
    public String Biography;

    @SerializedName("cnt_follower")
    public int FollowersCount;

    @SerializedName("cnt_following")
    public int FollowingCount;

    @SerializedName("cnt_like")
    public int LikeCount;

    @SerializedName("cover")
    public String Cover;

    @SerializedName("score")
    public int Score;

    @SerializedName("cnt_post")
    public int PostCount;

    /**
     * The JSON key "jens" maps to Gender, stored as a String.
     */
    @SerializedName("jens")
    public String Gender;

    @SerializedName("credit")
    public int Credit;

    @SerializedName("is_active")
    public boolean isActive;

    @SerializedName("banned")
    public boolean isBanned;

    @SerializedName("is_private")
    public boolean isPrivate;

    /**
     * Returns "" instead of null when Name is unset, so callers can use the result without a null
     * check.
     */
    public String GetName() {
        if (Name == null) {
            return "";
        }
        return Name;
    }
}
