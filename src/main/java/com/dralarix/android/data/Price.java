/*
 * Maps "visitors" to Visits and "price" to Price, both ints defaulting to 0.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class Price {
    @SerializedName("visitors")
    public int Visits;
    @SerializedName("price")
    public int Price;
}
