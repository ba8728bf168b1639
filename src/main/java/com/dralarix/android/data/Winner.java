/*
 * Pairs a User with an int Rank and a Text string read from JSON.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class Winner {
    @SerializedName("user")
    public User User;

    @SerializedName("rank")
    public int Rank;

    @SerializedName("text")
    public String Text;
}
