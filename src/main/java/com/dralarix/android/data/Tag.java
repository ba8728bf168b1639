/*
 * Gson model of a tag, holding its name from the key name.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class Tag {
    @SerializedName("name")
    public String Name;
}
